package bratetor;

public class Seed {
    public static enum Type {
        BINARY,
        HEX,
        INT
    }
    /**
     * It tries parsing the seed text as binary, hex or long. Since a -1 seed is
     * needed, if long, text has to represent a number equal or higher to -1
     * @return The long resulting from the parsing of the text as binary, hex, or int
     * @throws NumberFormatException If fails to be parsed to any category
     */
    public static long parseSeed(String value)
        throws NumberFormatException {
        long seed;
        try {
            seed = Binary.parseBinary(value);
        } catch(NumberFormatException binEx) {
            try {
                seed = Hexadecimal.parseHexadecimal(value);
            } catch(NumberFormatException hexEx) {
                seed = Long.parseLong(value);
                // Decimal seeds may be -1 but nothing lower. The binary and hex paths are not
                // range-checked here.
                if(seed < -1) {
                    throw new NumberFormatException();
                }
                return seed;
            }
            return seed;
        }
        return seed;
    }

    /**
     * Tries parsing in the order B, 0x or int. Will throw an exception in case
     * the seed cannot be parsed.
     * @return The category type that the value is
     * @throws NumberFormatException If the value cannot be parsed in any 
     * category
     * @param value The value to parse and get type from
     */
    public static Type getSeedType(String value)
        throws NumberFormatException {
        // This uses the same parse order and the same decimal limit as parseSeed, so a string is
        // accepted here exactly when parseSeed accepts it.
        long seed;
        try {
            seed = Binary.parseBinary(value);
        } catch(NumberFormatException binEx) {
            try {
                seed = Hexadecimal.parseHexadecimal(value);
            } catch(NumberFormatException hexEx) {
                seed = Long.parseLong(value);
                if(seed < -1) {
                    throw new NumberFormatException();
                }
                return Type.INT;
            }
            return Type.HEX;
        }
        return Type.BINARY;        
    }

    /**
     * It transforms the seed to a text enclosed by the properties of the
     * provided seed type
     * @param type The seed type of the seed
     * @param seed The seed to be transformed to text
     * @return The representative text
     */
    public static String getSeedText(long seed, Type type) {
        String textSeed;
        switch(type) {
            case BINARY:
                // Walk the 32 bits from the top, skipping leading zeros
                long mask = 0x80000000L;
                boolean start = false;
                StringBuilder binaryString = new StringBuilder("0b");
                for(int i=0; i<32; i++) {
                    if((mask&seed) == mask) {
                        start = true;
                        binaryString.append("1");
                    } else if(start) {
                        binaryString.append("0");
                    }
                    mask >>>= 1;
                }
                // A seed of zero has no set bit, so its one digit is written here
                if(!start) {
                    binaryString.append("0");
                }
                textSeed = binaryString.toString();
                break;
            case HEX:
                // A negative seed prints as a 64-bit hex value, e.g. -1 gives 0xFFFFFFFFFFFFFFFF.
                textSeed = String.format("0x%X", seed);
                break;
            default:
                textSeed = String.format("%d", seed);
        }
        return textSeed;
    }
}
