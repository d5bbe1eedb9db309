/*
 * Declares a four-argument function returning R that is also an Action.
 */
package unnamed;

/**
 * 四元函数接口
 */
public interface QuadFunction<T1, T2, T3, T4, R> extends Action {

    R call(T1 data1, T2 data2, T3 data3, T4 data4);

}
