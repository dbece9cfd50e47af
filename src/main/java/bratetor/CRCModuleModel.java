/*
 * Builds a CRC module model on DefaultModuleModel, forwarding the mode name and instance number
 * with a fixed "drv_" argument, and reports a constant version string.
 */
package bratetor;

import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

public class CRCModuleModel extends DefaultModuleModel {
	    private static String VERSION = "1.0.0";
	    
	    
	    /**
	     * 
	     * Constructor for the Model
	     * 
	     * @param modeName
	     * @param instanceNumberString
	     */
	    public CRCModuleModel(String modeName, String instanceNumberString) {
	        super(modeName, instanceNumberString, "drv_");        
	    }
	    
	    /**
	     * Returns the same static value for every instance.
	     */
	    public String getVersion() {
	        return VERSION;
	        
	    }
}
