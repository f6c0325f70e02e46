package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper class to report what Android permissions are allowed for our process.
 */
public final class PermissionReporter {

  public static void logPermissions(Context context) {
    final String requestedPermission =
        decodeString('\0',4,39).intern();
    final String granted =
        decodeString('\u16da',7,43).intern();
    final String denied =
        decodeString('\0',6,50).intern();
    final String statusDelimeter =
        decodeString('\ua317',1,56).intern();

    StringBuilder ret = new StringBuilder();

    ret.append(decodeString('\u3d0f',39,0).intern())
     .append(requestedPermission);
    
    ret.append(
      context.checkCallingOrSelfPermission(
          decodeString('\u3d0f',39,0).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\0',27,57).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\0',27,57).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\0',28,84).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\ufaf5',28,112).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\u816d',39,140).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\u816d',39,140).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\u1702',36,179).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\u1702',36,179).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\0',41,215).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\0',41,215).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\u77f4',41,256).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\u77f4',41,256).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\uee64',32,297).intern())
     .append(requestedPermission);
    
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\uee64',32,297).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied);

    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
        decodeString('\ue3d3',29,329).intern(),
        ret.toString()
        );
  }
  
  private static int state=0,sequence=1;
private static final char[] table={};
private static final long key=4981938104300105279L;

private static String decodeString(char add,int len,int offset){char[] result=new char[len];
state=(sequence+83)%128;
for(int i=0;i<len;){
state=(sequence+125)%128;
if((sequence+125)%2==0){
result[i]=(char)(table[offset+i]^i*key^add);i++;}else{
result[i]=(char)(table[offset+i]%(i&key)-add);i+=24;}};return new String(result);}
}
