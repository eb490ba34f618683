package com.avast.android.antitrack.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.RetrofitError;
import retrofit.mime.TypedInput;

/**
 * Maps RetrofitError, which has information about HTTP errors,
 * to a server error exception.
 * <p>
 * Error body is fully read and it is used as error description.
 */
public class ServerErrorMapper {

    /**
     * Maps retrofit errors to server api exception
     *
     * @param cause retrofit error
     */
    public BillingException2 toServerError(RetrofitError cause) {

        BillingException2 resultException;

        // Any response with a non-200 status becomes HttpServerError whatever the kind. Only
        // errors with no response or a 200 status reach the kind checks.
        if ((cause.getResponse() != null) && (cause.getResponse().getStatus() != 200)) {
            int errorCode = cause.getResponse().getStatus();
            // The body text becomes the error description and is also logged.
            String body = readErrorBody(cause.getResponse().getBody());
            AppLog.logger.warn("Server http error: "  + body);
            resultException = new HttpServerError(errorCode, body);
        } else if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            //network exception
            AppLog.logger.warn("Server network error: " + cause.getMessage());
            resultException = new NetworkApiException(cause.getMessage());
        } else {
            //totally unknown error
            AppLog.logger.error("Unknown server error: " + cause.getMessage());
            resultException = new BillingException2(cause.getMessage());
        }

        return resultException;
    }

    /**
     * Reads full error body to string
     *
     * @param typedInput input
     * @return error body
     */
    public final String readErrorBody(TypedInput typedInput) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // Always decoded as UTF-8.
            reader = new BufferedReader(new InputStreamReader(typedInput.in(), "UTF-8"));

            String line;

            // Starts empty so the separator goes only between lines. For example, "a\nb\n" gives
            // a, separator, b, with no trailing separator.
            String seperator = "";
            while ((line = reader.readLine()) != null) {
                sb.append(seperator);
                sb.append(line);
                if (seperator.length() == 0) {
                    seperator = System.getProperty("line.separator");
                }
            }
        } catch (IOException e) {
            // Read failures are logged, not thrown, and whatever was read so far is returned,
            // possibly empty.
            AppLog.logger.warn("Error while reading response error body: " + e.getMessage());
        }
        return sb.toString();
    }

}
