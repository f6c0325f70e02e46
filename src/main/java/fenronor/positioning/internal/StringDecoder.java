package fenronor.positioning.internal;

public final class StringDecoder implements NamedSource {
	private static int callCounter = 0;
	private static int stateCursor = 1;
   private static char  padChar = (char) 0x07;
   private static char [] charTable= new char[]{};
	@Override
   public final String getName() {
	int localCount = stateCursor + 35;

	callCounter = localCount % 128;
	String result;
	if(localCount %2 != 0)
	{
		result =  decodeString(27708, (byte) 104, "").intern();
	}
	else
	{
		result =  "CREATE TABLE apps_table (_id INTEGER PRIMARY KEY, package_name TEXT, system INTEGER, status TEXT, firstInstallTime INTEGER, lastUpdateTime INTEGER, stopped INTEGER, foregroundTime INTEGER, launchedCount INTEGER, checked INTEGER)";
	}

	localCount = callCounter + 39;
	stateCursor = localCount % 128;
	if(localCount % 2 == 0)
	{
		throw null;
	}

      return result;
   }
	@Override
   public final String getId() {
	int localCount = stateCursor + 93;

	callCounter = localCount % 128;

      String result = "DROP TABLE IF EXISTS apps_table";

	localCount = callCounter + 5;
	stateCursor = localCount % 128;

      return result;
   }
	private static String decodeString(int  n, byte c, String cipherText)
	{
		int localCount = callCounter + 105;
		stateCursor = localCount % 128;
		char[] cText;
		if(localCount % 2 == 0)
		{
			// always throws ArithmeticException
			int trap = 27 / 0;
		}
		if(cipherText==null)
		{
			cText = null;
		}
		else
		{
			cText = cipherText.toCharArray();
		}
		final char[] alphabet = charTable;

		final char STRING_BASE = padChar ;
		char[] result=new char [n];

		// odd length: the last character is only shifted
		if(n % 2 != 0)
		{
			localCount = callCounter + 61;
			stateCursor = localCount % 128;

			n--;
			result[n]=(char)(cText[n]-c);
		}
		// the remaining characters are decoded in pairs
		if(n>1)
		{
			int limit=n;
			for(int i = 0; i < limit; i+= 2)
			{
				localCount = callCounter + 99;
				stateCursor = localCount % 128;
				char first = cText[i];
				char second;
				if(localCount % 2 == 0)
				{
					second = cText[i >> 1];
				}
				else
				{
					second = cText[1 + i];
				}
				if(first == second)
				{
					// equal pair: both characters are only shifted
					result[i]=(char) (first - c);
					result[1+i]=(char) (second - c);
					localCount = callCounter + 47;
					stateCursor = localCount % 128;
				}
				else
				{
					int cChar1=IntMath.divide(first,STRING_BASE);
					int cChar2=IntMath.remainder(first,STRING_BASE);
					int cChar3=IntMath.divide(second,STRING_BASE);
					int cChar4=IntMath.remainder(second,STRING_BASE);
					if(cChar2==cChar4)
					{
						// equal remainders
						int cIndex1 = IntMath.multiplyAdd(IntMath.previousIndex(cChar1, STRING_BASE), cChar2,
								STRING_BASE);
						int cIndex2 = IntMath.multiplyAdd(IntMath.previousIndex(cChar3, STRING_BASE), cChar4,
								STRING_BASE);
						result[i] = alphabet[cIndex1];
						result[1 + i] = alphabet[cIndex2];
					}
					else if(cChar1==cChar3)
					{
						// equal quotients
						localCount = callCounter + 99;
						stateCursor = localCount % 128;
						int cIndex1 = IntMath.multiplyAdd(cChar1, IntMath.previousIndex(cChar2, STRING_BASE),
								STRING_BASE);
						int cIndex2 = IntMath.multiplyAdd(cChar3, IntMath.previousIndex(cChar4, STRING_BASE),
								STRING_BASE);
						result[ i] = alphabet[cIndex1];
						result[1 + i] = alphabet[cIndex2];
					}
					else
					// swap the remainders
					{
						int cIndex1=IntMath.multiplyAdd(cChar1,cChar4,STRING_BASE);
						int cIndex2=IntMath.multiplyAdd(cChar3,cChar2,STRING_BASE);
						result[i]=alphabet[cIndex1];
						result[1+i]=alphabet[cIndex2];
					}
				}
				localCount = callCounter + 17;
				stateCursor = localCount % 128;
			}
		}

   	return new String(result);
	}

}
