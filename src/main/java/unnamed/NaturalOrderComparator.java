package unnamed;

import java.util.Comparator;

public class NaturalOrderComparator implements Comparator<Object> {
	
	public static char charAtOrZero(String s, int index) {
        if (index >= s.length()) {
            return '\u0000';
        }
        return s.charAt(index);
    }
	
	public int compareDigitSequences(String s1, String s2) {
		int pos1 = 0;
		int pos2 = 0;

		int zerosCompare = 0;
		while (true) {
			char d1 = charAtOrZero(s1, pos1);
			char d2 = charAtOrZero(s2, pos2);

			if (!Character.isDigit(d1) && !Character.isDigit(d2)) {
				return zerosCompare;
			}
			if (!Character.isDigit(d1)) {
				return -1;
			} else if (!Character.isDigit(d2)) {
				return 1;
			} else if (d1 < d2) {
				if (zerosCompare == 0) {
					zerosCompare = -1;
				}
			} else if (d1 > d2) {
				if (zerosCompare == 0) {
					zerosCompare = +1;
				}
			} else if (d1 == '\u0000' && d2 == '\u0000') {
				return zerosCompare;
			}

			pos1++;
			pos2++;
		}
	}
	
	
	@Override
	public int compare(Object o1, Object o2) {
		
		 String s1 = o1.toString();
	        String s2 = o2.toString();

	        int thisMarker = 0;
	        int thatMarker = 0;

	        while (true) {
	            char thisCh = charAtOrZero(s1, thisMarker);
	            char thatCh = charAtOrZero(s2, thatMarker);

	            int thisZeros = 0;
	            while (Character.isSpaceChar(thisCh) || thisCh == '0') {
	                if (thisCh == '0') {
	                    thisZeros += 1;
	                } else {
	                    thisZeros = 0;
	                }
	                
	                thisMarker += 1;
	                thisCh = charAtOrZero(s1, thisMarker);
	            }

	            int thatZeros = 0;
	            while (Character.isSpaceChar(thatCh) || thatCh == '0') {
	                if (thatCh == '0') {
	                	thatZeros += 1;
	                } else {
	                	thatZeros = 0;
	                }
	                
	                thatMarker += 1;
	                thatCh = charAtOrZero(s2, thatMarker);
	            }

	            if (Character.isDigit(thisCh) && Character.isDigit(thatCh)) {

	                String t1 = s1.substring(thisMarker);
	                String t2 = s2.substring(thatMarker);
	                int result = compareDigitSequences(t1, t2);

	                if (result != 0) {
	                    return result;
	                }
	            }

	            if (thisCh == '\u0000' && thatCh == '\u0000') {
	                return thisZeros - thatZeros;
	            }

	            if (thisCh < thatCh) {
	                return -1;
	            } else if (thisCh > thatCh) {
	                return +1;
	            }

	            thisMarker += 1;
	            thatMarker += 1;
	        }
	    }

}
