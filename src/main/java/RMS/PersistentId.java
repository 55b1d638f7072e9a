package RMS;

import java.io.DataOutputStream;
import java.io.IOException;

/**
* Identity interface for a Persistent object
*/
public interface PersistentId
{
  /**
  * Writes this identity information to persistent store
  * @param dout a DataOutputStream
  * @throws IOException if an error occurs
  */
  public void writeId(DataOutputStream dout) throws IOException;
}
