/*
 * Runs an operation, passing input and result to a continuation that returns the next input or
 * null to stop; at most attempts runs, always at least one.
 */
package com.avast.android.antitrack.core;

public final class Iterations {
	public static <TInput, TResult, TException extends Throwable> TResult retry(int attempts, TInput input,
			Operation<TInput, TResult, TException> operation, Continuation<TInput, TResult> continuation)
			throws TException {
		if (attempts < 1) {
			return operation.execute(input);
		}
		TResult result;
		do {
			result = operation.execute(input);
			TInput nextInput = continuation.proceed(input, result);
            if (nextInput == null) {
                return result;
            }
			input = nextInput;
			attempts--;
		} while (attempts >= 1);

		return result;
	}
}
