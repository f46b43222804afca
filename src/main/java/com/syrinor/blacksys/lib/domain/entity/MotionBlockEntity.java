/*
 * Keeps twelve flags and packs them to and from a 12-bit int made of three 4-bit groups, whose
 * order is reversed between the int and the array. setValue unpacks and getValue packs, and the
 * two are inverse for values from 0 to 0xFFF. The bundle methods store nothing, so the flags are
 * not carried through a string bundle.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;

public class MotionBlockEntity	extends	TREntity
{
	private static final String	LOG_TAG	= MotionBlockEntity.class.getSimpleName();
	
	private	boolean[] motionBlockBits = new boolean[12];
	
	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
	}
	
	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest) {
		return dest;
	}
	
	/**
	 * Copies element by element into the existing array, so the two entities never share one. A
	 * null argument leaves the flags unchanged.
	 */
	public void	copyFrom(MotionBlockEntity other) {
		
		if	(other != null) {
			for (int i = 0; i < motionBlockBits.length; i++) {
				motionBlockBits[i]	= other.motionBlockBits[i];
			}
		}
	}

	/**
	 * t must be 0 to 11; any other index makes the array access throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void	setCheckBitAt(int t, boolean checkYes) {
		motionBlockBits[t]	= checkYes;
	}

	public boolean	isCheckedBitAt(int t) {
		return motionBlockBits[t];
	}
	
	/**
	 * Bits 8 to 11 fill flags 0 to 3, bits 4 to 7 fill flags 4 to 7, and bits 0 to 3 fill flags 8
	 * to 11, with j running on across the three loops. Bits above 11 are ignored. Example: 0x123
	 * sets flag 0, flag 5, and flags 8 and 9.
	 */
	public void	setValue(int value) {
				
		int	mask	= 0;
		int	i	= 0;
		int	j	= 0;
		int	val1	= value & 0x0f00;
		Log.e(LOG_TAG, "updateValue = " + value);
		Log.e(LOG_TAG, "val1 = " + val1);
		val1 >>= 8;
		Log.e(LOG_TAG, "val1 = " + val1);

		for (i =	0; i < 4; i++, j++) {
			mask = (1 << i);
			boolean	checkYes	= (val1 & mask) != 0;
			Log.e(LOG_TAG, "i = " + i +	" : " + checkYes);
			motionBlockBits[j] = checkYes;
		} 

		val1 = value & 0x00f0;
		Log.e(LOG_TAG, "val1 = " + val1);
		val1 >>= 4;
		Log.e(LOG_TAG, "val1 = " + val1);
		for (i =	0; i < 4; i++, j++) {
			mask = (1 << i);
			boolean	checkYes	= (val1 & mask) != 0;		
			Log.e(LOG_TAG, "i = " + i +	" : " + checkYes);
			motionBlockBits[j] = checkYes;
		} 
		
		val1 = value & 0x000f;
		Log.e(LOG_TAG, "val1 = " + val1);
		for	(i = 0;	i	< 4; i++, j++) {
			mask = (1 << i);
			boolean	checkYes	= (val1 & mask) != 0;
			Log.e(LOG_TAG, "i = " + i +	" : " + checkYes);
			motionBlockBits[j] = checkYes;
		}
		
		for (i = 0; i < motionBlockBits.length; i++) {
			Log.e(LOG_TAG, "motionBlockBits = " + motionBlockBits[i]);
		}
	}
	
	/**
	 * First sets bit i of val from flag i, then swaps the low and high nibbles while keeping the
	 * middle one in place. For flags 0, 5, 8 and 9, val is 0x321 and the three pieces are 0x100,
	 * 0x20 and 0x3. Their sum is 0x123, the input that set those flags.
	 */
	public int	getValue() {
		Log.e(LOG_TAG, "getValue");
		int	mask = 0;
		int	val	= 0;
		int	val2	= 0;
		int	i	= 0;
		int	totalValue = 0;
		for (i	= 0; i < motionBlockBits.length; i++) {
			int	bitVal = motionBlockBits[i] ? (+1) : (+0);
			mask	= bitVal << i;
			val |= mask;
		}
		
		{
			Log.e(LOG_TAG, "val = " + val);
			mask	= 0x000f;
			val2	= val & mask;
			val2 <<= 8;
			Log.e(LOG_TAG, "val2 = " + val2);
			totalValue += val2;
			Log.e(LOG_TAG, "tot = " + totalValue);
		}
		
		{
			mask	= 0x00f0;
			val2	= val & mask;
			Log.e(LOG_TAG, "val2 = " + val2);
			totalValue += val2;
			Log.e(LOG_TAG, "tot = " + totalValue);
		}
		
		{
			mask	= 0x0f00;
			val2	= val & mask;
			val2 >>= 8;
			Log.e(LOG_TAG, "val2 = " + val2);
			totalValue += val2;
			Log.e(LOG_TAG, "tot = " + totalValue);
		}
		return totalValue;
	}
}
