/*
 * An unchecked exception carrying the status code and body of a failed response, with the message
 * "HTTP <code> <body>". RestClient hands it to the handler's onFailure.
 */
package com.fenlania.internal.api;

public class ResponseException extends RuntimeException
{
    private static final long serialVersionUID = -4874870996057408776L;
    
    private final int statusCode;
    private final String responseBody;
    
    /**
     * response must be non-null, because the field assignments read it directly after the message
     * is built.
     */
    public ResponseException(ApiResponse response) {
        super(buildMessage(response));
        statusCode = response.getStatusCode();
        responseBody = response.getBody();
    }
    
    private static String buildMessage(ApiResponse response) {
        if (response != null) {
            return "HTTP " + response.getStatusCode() + " " + response.getBody();
        } else {
            return "Response == null";
        }
    }
    
    public int getStatusCode()
    {
        return statusCode;
    }

    public String getResponseBody()
    {
        return responseBody;
    }
}
