// Stand-in for Google Play services' safe-parcel reader (not on Maven Central); reads what safeparcel.b writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.ArrayList;

public final class a_2 {
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    public static int a(int header) {
        return header & 0xFFFF;
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    public static int b(Parcel parcel) {
        int header = a(parcel);
        int size = size(parcel, header);
        if (a(header) != b.OBJECT_HEADER) {
            throw new a_3("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        return parcel.dataPosition() + size;
    }

    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int e(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt();
    }

    public static long g(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static float i(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readFloat();
    }

    public static String l(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readString();
    }

    public static ArrayList<String> s(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.createStringArrayList();
    }

    public static class a_3 extends RuntimeException {
        public a_3(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
