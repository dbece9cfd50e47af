package bratetor;

public class Polynomial {
    /**
     * Try parsing the text as binary, hex, or long.
     * @return The converted long of the binary, hex, or int text, unmasked
     * @throws NumberFormatException If text cannot be parsed as binary, hex, 
     * or int
     */
    public static long parsePolynomial(String value)
        throws NumberFormatException {
        long poly;
        // Parsers are tried in a fixed order: binary, then hexadecimal, then decimal. The first
        // one that succeeds decides the value.
        try {
            poly = Binary.parseBinary(value);
        } catch(NumberFormatException binEx) {
            try {
                poly = Hexadecimal.parseHexadecimal(value);
            } catch(NumberFormatException hexEx) {
                // If decimal parsing also fails, its NumberFormatException reaches the caller.
                // Negative decimals are rejected here, but the binary and hex results are not
                // range-checked.
                poly = Long.parseLong(value);
                if(poly<0) {
                    // Negative values are rejected
                    throw new NumberFormatException();
                }
                // The parsing was successful, return the polynomial
                return poly;
            }
            // The parsing was successful, return the polynomial
            return poly;
        }
        // The parsing was successful, return the polynomial
        return poly;
    }    
}
