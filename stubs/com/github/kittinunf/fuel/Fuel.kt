// Stand-in for Fuel 1.x (com.github.kittinunf.fuel), the Kotlin HTTP client, which is not served (only 2.x is; 2.x
// moved RequestConvertible to core.RequestFactory and changed Request): what a class implements to be turned into
// a request.
package com.github.kittinunf.fuel

import com.github.kittinunf.fuel.core.Request

class Fuel {

    interface RequestConvertible {
        val request: Request
    }
}
