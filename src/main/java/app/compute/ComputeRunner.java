/*
 * Declares a runner that executes a Computation and returns its typed result.
 */
package app.compute;

public interface ComputeRunner {

    interface Computation<T> {
        T compute();
    }

    <T> T runComputation(Computation<T> work);
}
