/*
 * Fuzzy-query result that adds no fields to SVContact. It reuses SVContact's parcel layout and has
 * its own CREATOR so that unparcelled entries get this subclass type.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;

/**
 * Parcelable contact found by a fuzzy query. The field layout is that of SVContact: name, number.
 */
public class SVContactFuzzyMatch extends SVContact {

    public SVContactFuzzyMatch(String name, String number) {
        super(name, number);
    }

    protected SVContactFuzzyMatch(Parcel in) {
        super(in);
    }

    /**
     * Hides SVContact.CREATOR. A reader must be given this one, as the PBAP callback stub is, to
     * get SVContactFuzzyMatch instances.
     */
    public static final Creator<SVContactFuzzyMatch> CREATOR = new Creator<SVContactFuzzyMatch>() {
        @Override
        public SVContactFuzzyMatch createFromParcel(Parcel in) {
            return new SVContactFuzzyMatch(in);
        }

        @Override
        public SVContactFuzzyMatch[] newArray(int size) {
            return new SVContactFuzzyMatch[size];
        }
    };
}
