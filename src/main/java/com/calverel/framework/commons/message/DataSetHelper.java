/*
 * Holds one shared instance that forwards message lookup, reload and membership checks to an
 * IDataSetLoader. setDataSetLoader must be called before getMessage, reload or contains, because
 * each uses the loader field directly.
 */
package com.calverel.framework.commons.message;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.loader.IDataSetLoader;

public class DataSetHelper
{
    private static DataSetHelper instance;
    private IDataSetLoader dataSetLoader;
    
    public static DataSetHelper getInstance()
    {
        // The instance is created on the first call, and later calls return that same object.
        if (instance == null)
        {
            instance = new DataSetHelper();
        }
        
        return instance;
    }
    
    public DataSet getMessage(String messageID) throws CommonException
    {
        return dataSetLoader.getMessage(messageID);
    }

    public void setDataSetLoader(IDataSetLoader dataSetLoader)
    {
        this.dataSetLoader = dataSetLoader;
    }

    /**
     * A CommonException from the loader is printed and turned into false instead of being thrown.
     * Success returns true.
     */
    public boolean reload() throws CommonException
    {
        try
        {
            dataSetLoader.reload();
        }
        catch (CommonException e)
        {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }

    /**
     * getOrder, isSupport and rollback return fixed values and do not touch the loader.
     */
    public int getOrder()
    {
        return 0;
    }

    public boolean isSupport()
    {
        return true;
    }

    public void rollback()
    {
    }

    public boolean contains(String serviceID)
    {
        return dataSetLoader.contains(serviceID);
    }

}
