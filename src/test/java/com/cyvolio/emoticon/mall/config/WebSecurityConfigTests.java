/*
 * Checks the security setup end to end against the running service. It covers form sign-in and
 * sign-out with their cookies, refusal of a wrong password, the challenge to anonymous admin
 * requests, admin-only management endpoints, and cross-origin and CSRF protection. Each test signs
 * in a freshly created user through the base class, so no session carries over between tests.
 */
package com.cyvolio.emoticon.mall.config;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;

import com.cyvolio.emoticon.mall.RunningServiceTest;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class WebSecurityConfigTests extends RunningServiceTest {

    @Test
    public void signInSetsReadableUserCookieAndSignOutDeletesIt() {
        String username = createUser("USER");
        ResponseEntity<String> signIn = signIn(username, PASSWORD);
        assertEquals(HttpStatus.OK, signIn.getStatusCode());
        // The username cookie must not be HttpOnly, so page scripts can read it; the session
        // cookie is checked separately on the next line.
        assertThat(signIn.getHeaders().get(HttpHeaders.SET_COOKIE), hasItem(
                allOf(startsWith("emoticon_username=" + username + ";"), not(containsString("HttpOnly")))));
        assertThat(signIn.getHeaders().get(HttpHeaders.SET_COOKIE), hasItem(startsWith("emoticon_session=")));

        // Sign-out sends back the sign-in cookies together with the CSRF header, and must expire
        // the username cookie with Max-Age=0.
        ResponseEntity<String> signOut = restTemplate.exchange("/logout", HttpMethod.POST,
                new HttpEntity<>(cookiesOf(signIn)), String.class);
        assertEquals(HttpStatus.OK, signOut.getStatusCode());
        assertThat(signOut.getHeaders().get(HttpHeaders.SET_COOKIE),
                hasItem(allOf(startsWith("emoticon_username=;"), containsString("Max-Age=0"))));
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertEquals(HttpStatus.UNAUTHORIZED, signIn(createUser("USER"), "wrong").getStatusCode());
    }

    @Test
    public void anonymousAdminRequestIsAskedToSignIn() {
        // A GET to this POST-only path is refused with 401 before it reaches the controller, and
        // the WWW-Authenticate value Login marks the form-login challenge.
        ResponseEntity<String> response = restTemplate.getForEntity("/admin/emoticon/upload", String.class);
        assertEquals(HttpStatus.UNAUTHORIZED, response.getStatusCode());
        assertEquals("Login", response.getHeaders().getFirst(HttpHeaders.WWW_AUTHENTICATE));
    }

    @Test
    public void managementEndpointsAreForAdminsOnly() {
        // A plain user is signed in but lacks the role, so the answer is 403 rather than 401;
        // adding ADMIN opens the health endpoint.
        assertEquals(HttpStatus.FORBIDDEN, health(signedIn("USER")));
        assertEquals(HttpStatus.OK, health(signedIn("USER", "ADMIN")));
    }

    @Test
    public void otherSitesCannotActAsTheUser() {
        // A preflight from the allowed origin gets that origin echoed back, while any other origin
        // gets 403 and no allow-origin header.
        assertEquals("http://localhost", preflight("http://localhost").getHeaders().getAccessControlAllowOrigin());
        ResponseEntity<String> foreign = preflight("http://elsewhere.example");
        assertEquals(HttpStatus.FORBIDDEN, foreign.getStatusCode());
        assertNull(foreign.getHeaders().getAccessControlAllowOrigin());

        // The session cookies alone, without the header copied from the XSRF-TOKEN cookie, must
        // not be enough to sign out.
        HttpHeaders cookiesOnly = signedIn("USER");
        cookiesOnly.remove("X-XSRF-TOKEN");
        assertEquals(HttpStatus.FORBIDDEN,
                restTemplate.exchange("/logout", HttpMethod.POST, new HttpEntity<>(cookiesOnly), String.class).getStatusCode());
    }

    /**
     * Sends a CORS preflight: an OPTIONS request asking only whether a POST from this origin would
     * be allowed.
     */
    private ResponseEntity<String> preflight(String origin) {
        HttpHeaders headers = new HttpHeaders();
        headers.setOrigin(origin);
        headers.setAccessControlRequestMethod(HttpMethod.POST);
        return restTemplate.exchange("/admin/emoticon/upload", HttpMethod.OPTIONS, new HttpEntity<>(headers), String.class);
    }

    /**
     * Returns just the status of the management health check when called with the given session
     * headers.
     */
    private HttpStatus health(HttpHeaders session) {
        return restTemplate.exchange("/admin/management/health", HttpMethod.GET, new HttpEntity<>(session), String.class)
                .getStatusCode();
    }
}
