/*
 * Stand-in for Google Play services' ad view, which no registry here serves. The app only declares
 * a field of it; no ad is shown.
 */
package com.google.android.gms.ads;

public class AdView {
}
