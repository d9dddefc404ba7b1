package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.Event;
import app.config.EventBus;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.util.Session2;
import service.ServiceError;

/**
 * The error paths every SOAP job rests on, through a real task, client and ServerCall against a
 * loopback HTTP peer that answers with a fixed status and body: a fault becomes a ServiceError, an
 * HTTP 401 posts the re-login event with the task to re-run, and a failure on an HTTP 200 reply
 * is server maintenance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoapErrorPathsTest {

    private static final String FAULT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Letter not found</faultstring></soap:Fault>"
            + "</soap:Body></soap:Envelope>";

    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private final List<Event> events = new ArrayList<>();
    private final Observer observer = (o, arg) -> events.add((Event) arg);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        Session2.secureUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        EventBus.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().deleteObserver(observer);
        server.stop(0);
    }

    private DeleteCustomerEmailTask newTask() {
        return new DeleteCustomerEmailTask(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void faultBecomesServiceError() {
        status = 500;
        body = FAULT;
        Object result = newTask().doWork(7, 42L);
        assertTrue(result instanceof ServiceError);
        assertEquals("Letter not found", ((ServiceError) result).message);
    }

    @Test
    public void http401PostsReloginEventWithTheTask() {
        status = 401;
        body = "";
        DeleteCustomerEmailTask task = newTask();
        task.doWork(7, 42L);
        assertEquals(1, events.size());
        assertEquals("push.event.401.error", events.get(0).name);
        assertSame(task, ((Object[]) events.get(0).data)[1]);
        assertTrue(task.isCancelled());
    }

    @Test
    public void failureOnHttp200IsServerMaintenance() {
        status = 200;
        body = "under maintenance";
        assertThrows(ServerMaintainException.class,
                () -> new EMessageSoapClient().deleteCustomerEmail(new SoapRequest(), 7, 42L, null));
        newTask().doWork(7, 42L);
        assertEquals("push.event.server.maintain", events.get(0).name);
    }
}
