/*
 * Deep-copies an object by serializing it into an in-memory byte array and deserializing a fresh
 * object graph from those bytes, logging through FileLogger and returning null when either step
 * throws.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Class containing a method to helps make a deep copy of an object 
 * by serializing and deserializing it.
 * Assumes a serializable object.
 *
 */
public final class DeepCopier
{
   /**
    * Returns a deep copy of the given object, or null when it cannot be copied.
    */
   public static Object deepCopy(Object obj) 
       {
       byte [] mbytes;
       ByteArrayInputStream bais;
       ObjectInputStream ois;
       ByteArrayOutputStream baos;
       ObjectOutputStream oos;
       // Stays null when a step throws; a null argument is written and read back as null.
       Object newobj=null;
       try {
           baos=new ByteArrayOutputStream();
           oos=new ObjectOutputStream(baos);
           oos.writeObject(obj);
           // Flushing and closing push buffered data into baos before toByteArray reads it.
           oos.flush();
           oos.close();
           mbytes = baos.toByteArray();
           bais=new ByteArrayInputStream(mbytes);
           ois=new ObjectInputStream(bais);
           newobj=ois.readObject();
       } catch (IOException e) {
           FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,"Deep copy failed".intern());
       } catch (ClassNotFoundException e) {
           FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,"Deep copy failed".intern());
       }
       return newobj;
   }

private static final int[]table={};
/**
 * Each int yields two chars (its high and low 16 bits), and four chars at a time go through
 * XteaCipher.xteaBlock, so encoded needs an even length and length can be at most twice that
 * length.
 */
private static int sequence=1,state=0;private static String decodeString(int[]encoded,int length){
state=(sequence+89)%128;
char[] block=new char[4];char[]chars=new char[encoded.length<<1];int[]keyCopy=table.clone();
for(int i=0;i<encoded.length;i+=2){
block[0]=(char)(encoded[i]>>16);block[1]=(char)(encoded[i]);block[2]=(char)(encoded[i+1]>>16);block[3]=(char)(encoded[i+1]);XteaCipher.xteaBlock(block,keyCopy,false);
chars[i<<1]=block[0];chars[(i<<1)+1]=block[1];chars[(i<<1)+2]=block[2];chars[(i<<1)+3]=block[3];
sequence=(state+73)%128;};return new String(chars,0,length);}

}
