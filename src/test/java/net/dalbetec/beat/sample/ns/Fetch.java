package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;

/**
 * A stream result for ServletDispatcherImpl: ActionServlet takes only values that start with '/'.
 */
@Result(name = "success", type = "stream", value = "${file}", contentType = "text/plain")
public class Fetch extends Download
{
}
