/*
 * Provides the Res.drawable namespace object that drawable resource extensions are declared on.
 */
package ixlavik.sharedapp.generated.resources

/**
 * The program's packaged resources; the drawables are declared as extensions of [Res.drawable].
 */
object Res {

    object drawable
}
