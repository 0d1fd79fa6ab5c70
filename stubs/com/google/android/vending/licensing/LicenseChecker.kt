/*
 * Stand-in for the licence server's client, which no package registry serves under these names.
 * It has only the members that MainActivity calls, and it always refuses: checkAccess answers
 * through the callback's "don't allow". It makes no key and lets no check pass.
 */
package com.google.android.vending.licensing

import android.content.Context

/** The three answers of a licence check: a = allow, b = application error, c = don't allow. */
interface LicenseCheckerCallback {
    fun a(policyReason: Int)
    fun b(errorCode: Int)
    fun c(policyReason: Int)
}

/** Obfuscates the cached answer with a salt, the package name and the device id; nothing is cached here. */
class AESObfuscator(salt: ByteArray, applicationId: String, deviceId: String?)

/** The policy that decides on the server's answer. */
class l(context: Context, obfuscator: AESObfuscator) {
    companion object {
        /** The reason given with every refusal: the server holds no licence for this app. */
        const val NOT_LICENSED = 0x0231
    }
}

class LicenseChecker(context: Context, policy: l, publicKey: String) {
    fun checkAccess(callback: LicenseCheckerCallback?) {
        callback?.c(l.NOT_LICENSED)
    }

    fun onDestroy() {
    }
}
