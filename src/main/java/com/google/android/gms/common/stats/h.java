package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class h
  implements Parcelable.Creator
{
  /**
   * Writes each field under a numeric id that must match the case labels in a(Parcel). Ids 3, 7
   * and 9 are never written.
   */
  static void a(WakeLockEvent event, Parcel parcel, int flags)
  {
    // The value returned here is passed back at the end, so every field write must sit between
    // these two calls.
    int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, event.a);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, event.a());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, event.c(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, event.e());
    com.google.android.gms.common.internal.safeparcel.b.b(parcel, 6, event.f(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 8, event.h());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 10, event.d(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 11, event.b());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 12, event.g(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 13, event.k(), false);
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 14, event.j());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 15, event.m());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, 16, event.n());
    com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
  }

  /**
   * Reads id-tagged fields in whatever order they arrive. Fields that are absent keep their
   * defaults of 0, 0L, 0.0F or null.
   */
  public WakeLockEvent a(Parcel parcel)
  {
    int end = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
    int intField1 = 0;
    long longField2 = 0L;
    int intField11 = 0;
    String stringField4 = null;
    int intField5 = 0;
    ArrayList<String> listField6 = null;
    String stringField12 = null;
    long longField8 = 0L;
    int intField14 = 0;
    String stringField10 = null;
    String stringField13 = null;
    float floatField15 = 0.0F;
    long longField16 = 0L;
    while (true)
    {
      // Stopping exactly on end is the only clean exit. Reading past it throws rather than
      // returning a partial object.
      if (parcel.dataPosition() >= end)
      {
        if (parcel.dataPosition() == end)
          break;
        throw new com.google.android.gms.common.internal.safeparcel.a_2.a_3("Overread allowed size end=" + end, parcel);
      }
      int header = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
      switch (com.google.android.gms.common.internal.safeparcel.a_2.a(header))
      {
      // Ids with no case go to the default branch instead of failing, so unknown fields do not
      // stop the read.
      default:
        com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
        break;
      case 1:
        intField1 = com.google.android.gms.common.internal.safeparcel.a_2.e(parcel, header);
        break;
      case 2:
        longField2 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        break;
      case 4:
        stringField4 = com.google.android.gms.common.internal.safeparcel.a_2.l(parcel, header);
        break;
      case 5:
        intField5 = com.google.android.gms.common.internal.safeparcel.a_2.e(parcel, header);
        break;
      case 6:
        listField6 = com.google.android.gms.common.internal.safeparcel.a_2.s(parcel, header);
        break;
      case 8:
        longField8 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
        break;
      case 10:
        stringField10 = com.google.android.gms.common.internal.safeparcel.a_2.l(parcel, header);
        break;
      case 11:
        intField11 = com.google.android.gms.common.internal.safeparcel.a_2.e(parcel, header);
        break;
      case 12:
        stringField12 = com.google.android.gms.common.internal.safeparcel.a_2.l(parcel, header);
        break;
      case 13:
        stringField13 = com.google.android.gms.common.internal.safeparcel.a_2.l(parcel, header);
        break;
      case 14:
        intField14 = com.google.android.gms.common.internal.safeparcel.a_2.e(parcel, header);
        break;
      case 15:
        floatField15 = com.google.android.gms.common.internal.safeparcel.a_2.i(parcel, header);
        break;
      case 16:
        longField16 = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, header);
      }
    }
    // The argument order differs from the id order (field 11 comes third), so check it against the
    // WakeLockEvent constructor.
    return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16);
  }

  public WakeLockEvent[] a(int size)
  {
    return new WakeLockEvent[size];
  }

  /**
   * The untyped framework entry points delegate to the typed a() overloads.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return a(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
