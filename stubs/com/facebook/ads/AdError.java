// Stand-in for the Audience Network AdError.
package com.facebook.ads;

public class AdError {
}
