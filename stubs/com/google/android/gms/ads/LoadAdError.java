// Stand-in for the Google Mobile Ads load error; loads here always succeed.
package com.google.android.gms.ads;

public class LoadAdError {
}
