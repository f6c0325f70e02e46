/*
 * Builds a one-line report of whether the running app, or its IPC caller, holds each of eight
 * permissions, and logs it through FileLogger with type GENERAL. Every permission name, status
 * word and separator comes from decodeString, which rebuilds text from a shared char table at a
 * given offset and length. After the first name, each block appends the grant status of a decoded
 * name, a delimiter, then the next name followed by requestedPermission.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper class to report what Android permissions are allowed for our process.
 */
public final class PermissionReporter {

  public static void logPermissions(Context context) {
    // Decoded once and appended after each name in the report.
    final String requestedPermission =
        decodeString('\0',4,39).intern();
    // granted and denied are the two status texts, and each check picks one by comparing its
    // result with PERMISSION_GRANTED.
    final String granted =
        decodeString('\u16da',7,43).intern();
    final String denied =
        decodeString('\0',6,50).intern();
    // Placed between entries, but not after the last status.
    final String statusDelimeter =
        decodeString('\ua317',1,56).intern();

    StringBuilder ret = new StringBuilder();

    // Starts the report with the first name; the check below decodes it again with the same
    // arguments.
    ret.append(decodeString('\u3d0f',39,0).intern())
     .append(requestedPermission);
    
    // checkCallingOrSelfPermission returns PERMISSION_GRANTED if either the current IPC caller or
    // this process holds the permission, so outside an IPC call it reports on this process; any
    // other result selects denied.
    ret.append(
      context.checkCallingOrSelfPermission(
          decodeString('\u3d0f',39,0).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\0',27,57).intern())
     .append(requestedPermission);
    
    // Same pattern as above: the status of a decoded name, then a delimiter, the next name and
    // requestedPermission.
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\0',27,57).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied)
        .append(statusDelimeter)
        .append(decodeString('\0',28,84).intern())
     .append(requestedPermission);
    
    // Each decodeString call builds a new String, and intern returns the pooled instance with
    // equal contents.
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
    
    // The eighth and final check ends the report with a status and no delimiter.
    ret.append(
        context.checkCallingOrSelfPermission(
          decodeString('\uee64',32,297).intern())
          == PackageManager.PERMISSION_GRANTED ? granted : denied);

    // log joins the heading and the report with spaces and adds a trailing space.
    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.GENERAL,
        decodeString('\ue3d3',29,329).intern(),
        ret.toString()
        );
  }
  
  /**
   * Nothing in this class assigns sequence after this, so it stays 1 and fixes the branch
   * decodeString takes.
   */
  private static int state=0,sequence=1;
/**
 * Shared source for every decoded string; each call reads the slice from offset to offset + len -
 * 1, so the calls here use indices 0 to 357.
 */
private static final char[] table= {
    '\u3d6e', '\u535e', '\ue115', '\u77c0', '\u859c', '\u1a5d', '\ua811', '\u3e98', '\u4c87',
    '\udd5d', '\u730b', '\u81d7', '\u1792', '\ua44f', '\u3a0e', '\u48d7', '\ude90', '\u6f4e',
    '\ufd4f', '\u13e3', '\ua1a0', '\u3667', '\u4420', '\udaf5', '\u68b4', '\uf977', '\u0f2f',
    '\u9de3', '\u33a5', '\u4069', '\ud632', '\u64e2', '\ufaa0', '\u0b53', '\u9910', '\u2fc6',
    '\ubd9a', '\ud25b', '\u601b', '\u0020', '\u6e56', '\udc0d', '\u4a9d', '\u16bd', '\u7897',
    '\ucac5', '\u5c09', '\uae52', '\u3184', '\u83c4', '\u0064', '\u6e5a', '\udc10', '\u4ad4',
    '\ub899', '\u275f', '\ua33b', '\u0061', '\u6e51', '\udc1a', '\u4acf', '\ub893', '\u2752',
    '\u951e', '\u0397', '\u7188', '\ue052', '\u4e04', '\ubcd8', '\u2a9d', '\u9940', '\u0701',
    '\u75d8', '\ue39f', '\u5241', '\uc040', '\u2ee4', '\u9ca2', '\u0b7f', '\u792f', '\ue7fb',
    '\u55a6', '\uc462', '\u3232', '\u0061', '\u6e51', '\udc1a', '\u4acf', '\ub893', '\u2752',
    '\u951e', '\u0397', '\u7188', '\ue052', '\u4e04', '\ubcd8', '\u2a9d', '\u9940', '\u0701',
    '\u75d8', '\ue39f', '\u5241', '\uc040', '\u2efa', '\u9cad', '\u0b60', '\u792f', '\ue7f6',
    '\u55a4', '\uc468', '\u3225', '\ua0ee', '\ufa94', '\u94a4', '\u26ef', '\ub03a', '\u4266',
    '\udda7', '\u6feb', '\uf962', '\u8b7d', '\u1aa7', '\ub4f1', '\u462d', '\ud068', '\u63b5',
    '\ufdf4', '\u8f2d', '\u196a', '\ua8b4', '\u3ab5', '\ud40f', '\u6658', '\uf195', '\u83da',
    '\u1d03', '\uaf51', '\u3e9d', '\uc8d0', '\u5a1b', '\u810c', '\uef3c', '\u5d77', '\ucba2',
    '\u39fe', '\ua63f', '\u1473', '\u82fa', '\uf0e5', '\u613f', '\ucf69', '\u3db5', '\uabf0',
    '\u182d', '\u866c', '\uf4b5', '\u62f2', '\ud32c', '\u412d', '\uaf81', '\u1dc2', '\u8a05',
    '\uf842', '\u6697', '\ud4d6', '\u4515', '\ub345', '\u218d', '\u8fdd', '\ufc19', '\u6a40',
    '\ud89e', '\u46c6', '\ub72d', '\u2560', '\u93a4', '\u01f0', '\u6e22', '\udc72', '\u1763',
    '\u7953', '\ucb18', '\u5dcd', '\uaf91', '\u3050', '\u821c', '\u1495', '\u668a', '\uf750',
    '\u5906', '\uabda', '\u3d9f', '\u8e42', '\u1003', '\u62da', '\uf49d', '\u4543', '\ud742',
    '\u39ee', '\u8bad', '\u1c6a', '\u6e2d', '\uf0f8', '\u42b9', '\ud37a', '\u2533', '\ub7ee',
    '\u19a0', '\u6a68', '\ufc3f', '\u4ef0', '\ud0b6', '\u215c', '\ub308', '\u05da', '\u0061',
    '\u6e51', '\udc1a', '\u4acf', '\ub893', '\u2752', '\u951e', '\u0397', '\u7188', '\ue052',
    '\u4e04', '\ubcd8', '\u2a9d', '\u9940', '\u0701', '\u75d8', '\ue39f', '\u5241', '\uc040',
    '\u2eec', '\u9caf', '\u0b68', '\u792f', '\ue7fa', '\u55bb', '\uc478', '\u3225', '\ua0ea',
    '\u0ea5', '\u7d71', '\ueb31', '\u59e4', '\uc7bf', '\u3653', '\ua411', '\u12de', '\u809d',
    '\uef4f', '\u5d13', '\ucbd6', '\u3996', '\u7795', '\u19a5', '\uabee', '\u3d3b', '\ucf67',
    '\u50a6', '\ue2ea', '\u7463', '\u067c', '\u97a6', '\u39f0', '\ucb2c', '\u5d69', '\ueeb4',
    '\u70f5', '\u022c', '\u946b', '\u25b5', '\ub7b4', '\u590b', '\ueb5d', '\u7c9c', '\u0edb',
    '\u9014', '\u224a', '\ub396', '\u45cd', '\ud713', '\u795f', '\u0a98', '\u9cc2', '\u2e0a',
    '\ub057', '\u41a4', '\ud3e7', '\u6539', '\uf764', '\u98aa', '\u2afa', '\ubc28', '\u4e68',
    '\uee05', '\u8035', '\u327e', '\ua4ab', '\u56f7', '\uc936', '\u7b7a', '\uedf3', '\u9fec',
    '\u0e36', '\ua060', '\u52bc', '\uc4f9', '\u7724', '\ue965', '\u9bbc', '\u0dfb', '\ubc25',
    '\u2e24', '\uc09b', '\u72cd', '\ue50e', '\u974a', '\u0992', '\ubbcf', '\u2a0c', '\udc4c',
    '\u4e95', '\ue0c1', '\u9304', '\u0552', '\ub796', '\ue383', '\u8d89', '\u3fdf', '\ua903',
    '\u5b46', '\uc49b', '\u76da', '\ue003', '\u9244', '\u038a', '\uadd6', '\u5f46', '\uc941',
    '\u7a8f', '\ue4d3', '\u9642', '\u0057', '\ub194', '\u23d4', '\ucd0d', '\u7f1f', '\ue888',
    '\u9acb', '\u0415', '\ub658', '\u2791', '\ud1c6', '\u4305', '\ued0d'
};
/**
 * In the branch taken, only its low 16 bits affect results, because each product with it is cast
 * to char.
 */
private static final long key=4981938104300105279L;

/**
 * Returns a new len-character string with no bounds check, so offset + len beyond the table throws
 * ArrayIndexOutOfBoundsException.
 */
private static String decodeString(char add,int len,int offset){char[] result=new char[len];
state=(sequence+83)%128;
for(int i=0;i<len;){
state=(sequence+125)%128;
// With sequence at 1, (1 + 125) % 2 is 0, so every character takes the first branch and i advances
// by one.
if((sequence+125)%2==0){
// Each char is table[offset + i] XOR the low 16 bits of i * key XOR add; for i = 0 the product is
// 0, so the first char is just table[offset] XOR add.
result[i]=(char)(table[offset+i]^i*key^add);i++;}else{
result[i]=(char)(table[offset+i]%(i&key)-add);i+=24;}};return new String(result);}
}
