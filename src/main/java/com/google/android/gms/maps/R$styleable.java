/*
 * Attribute resource ids of the MapAttrs styleable; a TypedArray read with this array is indexed
 * by position in it.
 */
package com.google.android.gms.maps;

public abstract class R$styleable {
    public static final int[] MapAttrs = {2130968632, 2130968662, 2130968754, 2130968755, 2130968756, 2130968757,
            2130968758, 2130968759, 2130968760, 2130969327, 2130969328, 2130969329, 2130969330, 2130969427, 2130969432,
            2130969433, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020,
            2130970027, 2130970061};
}
