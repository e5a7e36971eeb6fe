/*
 * Looks up strings by index in three lazily built tables. Each table comes from
 * TextResources.decode and is split on "/". The tables are static and built on first use.
 */
package unnamed;

final class StringTable {
    private static String[] primaryStrings;
    private static String[] secondaryStrings;
    private static String[] tertiaryStrings;

    public static String getString(int i) 
    {
       
    	if(primaryStrings == null)
    	{
    		primaryStrings =  TextResources.decode("").split("/");
    		
    	}
    	
    	if(secondaryStrings == null)
    	{
    		secondaryStrings = TextResources.decode("").split("/");
    	}
    	
    	String res = "";
    	// Indexes of -1000 or below select the secondary table at -1000 - i; for example, -1003
    	// gives index 3. Values from -999 to -1 fall to the primary branch and fail its range
    	// check.
    	if(i <= -1000)
    	{
    		int tempold = i;
			i = -1000-i;
			if(i >= 0 && i < secondaryStrings.length)
			{
				res = secondaryStrings[i];
			}	
			else
			{
				// An out-of-range index returns the original number with the decoded suffix
				// appended, not an empty string.
				res = tempold+TextResources.decode("");
			}
    	}
    	else
    	{
    		if(i >= 0 && i < primaryStrings.length)
    		{
    			res = primaryStrings[i];
    		}
    		else
    		{
    			res = i+TextResources.decode("");
    		}
    	}
    	
    	return res;
    }
    
    /**
     * Unlike getString, an out-of-range index returns an empty string.
     */
    public static String getTertiaryString(int index)
    {
    	if(tertiaryStrings == null)
    	{
    		tertiaryStrings = TextResources.decode("").split("/");
    	}
    	
    	String res = "";
    	if(index >= 0 && index < tertiaryStrings.length)
    	{
    		res = tertiaryStrings[index];
    	}
    	
    	return res;
    }
}
