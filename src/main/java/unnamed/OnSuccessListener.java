/*
 * Single-method callback that receives a result of type TResult.
 */
package unnamed;

public interface OnSuccessListener<TResult> {
 void onSuccess(TResult result);
}
