/*
 * Grid node proxy that keeps the behaviour inherited from VideoProxy and adds console tracing.
 * Each session hook prints the session between dashed separators to standard output, then calls
 * the matching superclass method. Each command hook prints the request before the superclass call
 * and the response after it. No state is kept here; the hub drives the hooks.
 */
package org.openqa.demo;

import com.aimmac23.hub.proxy.VideoProxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.openqa.grid.common.RegistrationRequest;
import org.openqa.grid.internal.Registry;
import org.openqa.grid.internal.TestSession;

public class TestCounterWebDriverProxy extends VideoProxy {

    /**
     * Hands the registration and registry straight to VideoProxy, with no extra setup.
     */
    public TestCounterWebDriverProxy(RegistrationRequest request, Registry registry) {
        super(request, registry);
    }

    @Override
    public void beforeSession(TestSession session) {
        System.out.println("------- Before Session --------");
        System.out.println(session.toString());
        System.out.println("------------------");

        // Calling super after printing keeps the inherited session handling; leaving it out would
        // drop that behaviour.
        super.beforeSession(session);
    }

    @Override
    public void afterSession(TestSession session) {
        System.out.println("------- After Session --------");
        System.out.println(session.toString());
        System.out.println("------------------");

        super.afterSession(session);
    }

    @Override
    public void beforeCommand(TestSession session, HttpServletRequest request, HttpServletResponse response) {
        System.out.println("------- Before Command --------");
        System.out.println(request.toString());
        System.out.println("------------------");

        // The request is dumped before this call and the response after it, so the second dump
        // shows the response object once the inherited handling has run.
        super.beforeCommand(session, request, response);

        System.out.println("------------------");
        System.out.println(response.toString());
        System.out.println("------------------");
    }

    @Override
    public void afterCommand(TestSession session, HttpServletRequest request, HttpServletResponse response) {
        System.out.println("------- After Command --------");
        System.out.println(request.toString());
        System.out.println("------------------");

        // Same bracketing as beforeCommand, around the inherited after-command handling.
        super.afterCommand(session, request, response);

        System.out.println("------------------");
        System.out.println(response.toString());
        System.out.println("------------------");
    }
}
