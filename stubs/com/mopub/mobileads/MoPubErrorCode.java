package com.mopub.mobileads;

/** Stand-in for MoPub's error codes: only the type that Show's failure callback names. */
public enum MoPubErrorCode {
}
