/*
 * Plain holder for the parameters of one command, with public fields and no methods. Each
 * position, transmitter, frequency, amplitude and prism value is one string that starts empty.
 * Layer resistivities and thicknesses are string lists that start empty. parameterTestType is the
 * only numeric field.
 */
package Command;

import java.util.ArrayList;

public class Command
{
	//Normal Parameters
    public String receiverXPositions = "";
    public String receiverYPositions = "";
    public String receiverZPositions = "";
    
    public String transmitterXPositions = "";
    public String transmitterYPositions = "";
    public String transmitterZPositions = "";
    public String transmitterLength = "";
    public String transmitterInclination = "";
    public String transmitterDeclination = "";
    
    public String frequencies = "";
    public String amplitude = "";
    
    
    //Parameter Tests
    public int parameterTestType;
    
    /**
     * Each layer value is its own list entry, while each prism value below is a single string;
     * both models share the same layout.
     */
    public ArrayList<String> backgroundModelLayerResistivity = new ArrayList<String>();
    public ArrayList<String> backgroundModelLayersThickness = new ArrayList<String>();
    public String backgroundModelPrismX = "";
    public String backgroundModelPrismY = "";
    public String backgroundModelPrismZ = "";
    public String backgroundModelPrismSizeX = "";
    public String backgroundModelPrismSizeY = "";
    public String backgroundModelPrismSizeZ = "";
    public String backgroundModelPrismDiscX = "";
    public String backgroundModelPrismDiscY = "";
    public String backgroundModelPrismDiscZ = "";
    
    /**
     * Target model fields mirror the background model fields one for one.
     */
    public ArrayList<String> targetModelLayerResistivity = new ArrayList<String>();
    public ArrayList<String> targetModelLayersThickness = new ArrayList<String>();
    public String targetModelPrismX = "";
    public String targetModelPrismY = "";
    public String targetModelPrismZ = "";
    public String targetModelPrismSizeX = "";
    public String targetModelPrismSizeY = "";
    public String targetModelPrismSizeZ = "";
    public String targetModelPrismDiscX = "";
    public String targetModelPrismDiscY = "";
    public String targetModelPrismDiscZ = "";
}
