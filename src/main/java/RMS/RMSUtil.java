package RMS;

import java.io.DataOutputStream;
import java.io.IOException;

/**
* Utility methods
*/
public class RMSUtil
{
  /**
  * Writes this object identity to store if <code>o</code> is not null, or
  * a negative integer if <code>o</code> is null
  * @param o the object
  * @param dout a DataOutputStream
  */
  public static void writeId(PersistentId o, DataOutputStream dout)
    throws IOException
  {
    // A null id is stored as -1, so readers must treat a negative integer as null.
    if (o != null)
      o.writeId(dout);
    else
      dout.writeInt(-1);
  }
}
