package fenronor.positioning.internal;

import java.util.ArrayList;
import java.util.List;

public final class RegionIndex {
   private static int branchCounter = 0;
   private static int branchState = 1;
   private static char[] stringTable = {
       '\u006e', '\u7043', '\ue036', '\u50e1', '\u034f', '\u3bf7', '\u003b', '\u003a', '\u0a23',
       '\u7a0e', '\uea35', '\u5aa1', '\uca94', '\u3ae5', '\uab7f', '\u1b59', '\ub507', '\uc527',
       '\u551e', '\ue5c1', '\u75a6', '\uc365', '\ub305', '\u237c', '\u93fc', '\u0020', '\u7040',
       '\ue037', '\u50b9', '\ufc9c', '\u8cb3', '\u1c96', '\uac5d', '\u3c6b', '\ucc13', '\u5d89',
       '\ud98b', '\ua9e1', '\u3992', '\u8943', '\u1977', '\ue915', '\u78c2', '\uc8fc', '\u58a0',
       '\u281a'
   };
   private static long stringKey = 272449104051269676L;
   public String lastMatch = null;
   private String parseError = "";
   private List<RegionEntry> regions = new ArrayList<RegionEntry>();
   private List<RegionEntry> fallbackRegions = new ArrayList<RegionEntry>();

   public RegionIndex() {
      super();
   }

   // Parses the encoded region records; records without coordinates go to the fallback list.
   public RegionIndex(String data) {
      super();

      try {
         if(data == null || data.length() <= 0) {
            return;
         }

         if(this.regions != null) {
            this.regions.clear();
         }

         if(this.fallbackRegions != null) {
            this.fallbackRegions.clear();
         }

         String[] records = data.split(decode('\u0345', 1, 4).intern());
         if(records.length < 5) {
            return;
         }

         for(int index = 0; index < records.length; ++index) {
            String[] fields = records[index].split(decode('\u3bdb', 1, 5).intern());
            String[] corners = fields[4].split(decode('\u0000', 1, 6).intern());
            double top = Double.valueOf(corners[0].split(decode('\u0000', 1, 7).intern())[0]).doubleValue();
            double left = Double.valueOf(corners[0].split(decode('\u0000', 1, 7).intern())[1]).doubleValue();
            double bottom = Double.valueOf(corners[1].split(decode('\u0000', 1, 7).intern())[0]).doubleValue();
            double right = Double.valueOf(corners[1].split(decode('\u0000', 1, 7).intern())[1]).doubleValue();
            if(top == -1000.0D || bottom == -1000.0D) {
               int minMajor = Integer.valueOf(fields[0]).intValue();
               int maxMajor = Integer.valueOf(fields[1]).intValue();
               int minMinor = Integer.valueOf(fields[2]).intValue();
               int maxMinor = Integer.valueOf(fields[3]).intValue();
               long regionId = Integer.valueOf(fields[7]).intValue();
               int primaryValue = Integer.valueOf(fields[9]).intValue();
               int secondaryValue = Integer.valueOf(fields[10]).intValue();
               this.fallbackRegions.add(new RegionEntry(minMajor, maxMajor, minMinor, maxMinor, 0.0D, 0.0D, 0.0D, 0.0D, regionId, decode('\u0000', 4, 0).intern(), primaryValue, secondaryValue));
            } else {
               int minMajor = Integer.valueOf(fields[0]).intValue();
               int maxMajor = Integer.valueOf(fields[1]).intValue();
               int minMinor = Integer.valueOf(fields[2]).intValue();
               int maxMinor = Integer.valueOf(fields[3]).intValue();
               long regionId = Integer.valueOf(fields[7]).intValue();
               String name = fields[5];
               int primaryValue = Integer.valueOf(fields[9]).intValue();
               int secondaryValue = Integer.valueOf(fields[10]).intValue();
               this.regions.add(new RegionEntry(minMajor, maxMajor, minMinor, maxMinor, top, left, bottom, right, regionId, name, primaryValue, secondaryValue));
            }
         }
      } catch (Exception error) {
         this.parseError = error.toString();
      }

   }

   public final long lookup(double latitude, double longitude, int major, int minor, long defaultId, int[] values) {
      long foundId = -1L;

      for(int index = 0; index < this.regions.size(); ++index) {
         int pass = branchCounter + 111;
         branchState = pass % 128;
         if(pass % 2 == 0) {
            ;
         }

         RegionEntry entry = this.regions.get(index);
         switch(latitude < entry.top ? 72 : 70) {
         case 70:
            break;
         default:
            switch(latitude > entry.bottom ? 61 : 20) {
            case 20:
               continue;
            default:
               {
                  int check = branchState + 71;
                  branchCounter = check % 128;
                  if(check % 2 != 0) {
                     double right = entry.right;
                     int length = ((Object[])null).length;
                     if(!(longitude < right)) {
                        continue;
                     }
                  } else {
                     switch(longitude < entry.right ? 0 : 1) {
                     case 1:
                        continue;
                     default:
                        break;
                     }
                  }

                  if(longitude > entry.left && major >= entry.minMajor) {
                     int step = branchState + 1;
                     branchCounter = step % 128;
                     if(step % 2 != 0) {
                        ;
                     }

                     switch(major <= entry.maxMajor ? 23 : 17) {
                     case 17:
                        break;
                     default:
                        {
                           int turn = branchCounter + 121;
                           branchState = turn % 128;
                           switch(turn % 2 == 0 ? 75 : 9) {
                           case 9:
                              switch(minor >= entry.minMinor ? 1 : 0) {
                              case 1:
                                 break;
                              default:
                                 continue;
                              }
                              break;
                           default:
                              {
                                 int minMinor = entry.minMinor;
                                 int trap = 8 / 0;
                                 switch(minor >= minMinor ? 62 : 75) {
                                 case 75:
                                    continue;
                                 default:
                                    break;
                                 }
                                 break;
                              }
                           }

                           if(minor <= entry.maxMinor) {
                              foundId = entry.regionId;
                              values[0] = entry.primaryValue;
                              values[1] = entry.secondaryValue;
                              this.lastMatch = entry.toString();
                           }
                           break;
                        }
                     }
                  }
                  continue;
               }
            }
         }
      }

      if(foundId == -1L) {
         for(int index = 0; index < this.fallbackRegions.size(); ++index) {
            RegionEntry entry = this.fallbackRegions.get(index);
            if(major >= entry.minMajor && major <= entry.maxMajor && minor >= entry.minMinor && minor <= entry.maxMinor) {
               int pass = branchCounter + 23;
               branchState = pass % 128;
               if(pass % 2 == 0) {
                  foundId = entry.regionId;
                  values[1] = entry.primaryValue;
                  values[1] = entry.secondaryValue;
                  this.lastMatch = entry.toString();
               } else {
                  foundId = entry.regionId;
                  values[0] = entry.primaryValue;
                  values[1] = entry.secondaryValue;
                  this.lastMatch = entry.toString();
               }

               int after = branchState + 125;
               branchCounter = after % 128;
               if(after % 2 != 0) {
                  ;
               }
            }
         }
      }

      if(foundId == -1L) {
         this.lastMatch = decode('\u0a4d', 8, 8).intern() + major + decode('\ub52b', 5, 16).intern() + minor + decode('\uc345', 4, 21).intern() + latitude + decode('\u0000', 4, 25).intern() + longitude + decode('\ufcbc', 7, 29).intern() + this.regions.size() + decode('\ud9ab', 10, 36).intern() + this.fallbackRegions.size();
      } else {
         defaultId = foundId;
      }

      this.lastMatch += this.parseError;
      return defaultId;
   }

   // Decodes an encoded string constant from the string table.
   private static String decode(char key, int length, int offset) {
      int pass = branchCounter + 93;
      branchState = pass % 128;

      if(pass % 2 == 0) {
         ;
      }

      char[] chars = new char[length];
      int step = branchState + 99;
      branchCounter = step % 128;

      if(step % 2 != 0) {
         ;
      }

      int index = 0;

      while(true) {
         switch(index < length ? 35 : 79) {
         case 35:
            chars[index] = (char)(stringTable[offset + index] ^ index * stringKey ^ key);
            ++index;
            continue;
         default:
            return new String(chars);
         }
      }
   }

   public final class RegionEntry {
      private static int entryCounter = 0;
      private static int entryState = 1;
      private static char[] entryTable = {
          '\u007b', '\udb3d', '\ub657', '\u9136', '\u6c1e', '\u47fe', '\u22dc', '\ufdf1', '\ud8c8',
          '\u3c28', '\u0020', '\udb70', '\ub653', '\u9139', '\u6c1b', '\u47e3', '\u2294', '\u0020',
          '\udb73', '\ub65b', '\u913a', '\u6c11', '\u47ab', '\uc7f2', '\u1ce3', '\u718d', '\u56ed',
          '\uab90', '\u806f', '\u0aa5', '\ud1ee', '\ubc8e', '\u9be8', '\u66d1', '\u0020', '\udb6b',
          '\ub608', '\u916d', '\u6c54', '\u0020', '\udb60', '\ub61a', '\u9177'
      };
      private static long entryKey = 1835185015973403421L;
      int minMajor;
      int maxMajor;
      int minMinor;
      int maxMinor;
      double top;
      double bottom;
      double left;
      double right;
      long regionId;
      private String name;
      int primaryValue;
      int secondaryValue;

      public RegionEntry(int minMajor, int maxMajor, int minMinor, int maxMinor, double top, double left, double bottom, double right, long regionId, String name, int primaryValue, int secondaryValue) {
         this.minMajor = minMajor;
         this.maxMajor = maxMajor;
         this.minMinor = minMinor;
         this.maxMinor = maxMinor;
         this.top = top;
         this.bottom = bottom;
         this.left = left;
         this.right = right;
         this.regionId = regionId;
         this.name = name;
         this.primaryValue = primaryValue;
         this.secondaryValue = secondaryValue;
      }

      @Override
      public final String toString() {
         String text = decodeLabel('\u0000', 9, 0).intern() + this.minMajor + decodeLabel('\u3c05', 1, 9).intern() + this.maxMajor + decodeLabel('\u0000', 7, 10).intern() + this.minMinor + decodeLabel('\u3c05', 1, 9).intern() + this.maxMinor + decodeLabel('\u0000', 6, 17).intern() + this.name + decodeLabel('\uc7de', 6, 23).intern() + this.regionId + decodeLabel('\u0a85', 5, 29).intern() + this.primaryValue + decodeLabel('\u0000', 5, 34).intern() + this.secondaryValue + decodeLabel('\u0000', 4, 39).intern();
         int pass = entryCounter + 99;
         entryState = pass % 128;
         switch(pass % 2 != 0 ? 0 : 1) {
         case 0:
            break;
         default:
            {
               int trap = 79 / 0;
               break;
            }
         }
         return text;
      }

      // Decodes an encoded label from the entry string table.
      private static String decodeLabel(char key, int length, int offset) {
         int pass = entryState + 125;
         entryCounter = pass % 128;
         char[] chars;
         int index;
         switch(pass % 2 != 0 ? 8 : 19) {
         case 8:
            chars = new char[length];
            index = 1;
            break;
         default:
            chars = new char[length];
            index = 0;
            break;
         }

         while(true) {
            switch(index < length ? 71 : 81) {
            case 71:
               {
                  int step = entryCounter + 83;
                  entryState = step % 128;
                  if(step % 2 == 0) {
                     ;
                  }

                  chars[index] = (char)(entryTable[offset + index] ^ index * entryKey ^ key);
                  ++index;
                  continue;
               }
            default:
               return new String(chars);
            }
         }
      }
   }
}
