package app.createcharacter

/** dispatch.DispatchLambda under the name DispatchLambda's case 6 casts its action to. */
typealias DispatchLambda = dispatch.DispatchLambda
