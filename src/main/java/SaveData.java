import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The settings, kept in the first record of the RMS record store of the given name.
 */
public class SaveData {

	RecordStore store = null;

	// If the store cannot be opened, the calls below throw and their callers catch it.
	public SaveData(String _name)
	{
		try
		{
			store = RecordStore.openRecordStore(_name, true);
		}catch(RecordStoreException e){}
	}

	public boolean getSound() throws RecordStoreException
	{
		return store.getNumRecords() > 0 && store.getRecord(1)[0] == 1;
	}

	public void setSound(boolean _snd) throws RecordStoreException
	{
		byte[] rec = {(byte)(_snd ? 1 : 0)};
		if(store.getNumRecords() == 0)
			store.addRecord(rec, 0, 1);
		else
			store.setRecord(1, rec, 0, 1);
	}
}
