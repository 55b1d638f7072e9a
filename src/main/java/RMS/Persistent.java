package RMS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* Persistent represents an object that saves itself to persistent
* memory with the capability to retrieve its state and recreate itself
* later on demand
*/
public interface Persistent
{
/**
* Writes this Persistent's state to the provided output
* @param dout a DataOutputStream
* @throws IOException if an error occurs
*/
  public void persist(DataOutputStream dout) throws IOException;

/**
* Reads this Persistent's state from the provided input
* @param din a DataInputStream
* @throws IOException if an error occurs
*/
  public void resurrect(DataInputStream din) throws IOException;
 }
