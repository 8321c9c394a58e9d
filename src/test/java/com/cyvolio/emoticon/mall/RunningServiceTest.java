package com.cyvolio.emoticon.mall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.provisioning.UserDetailsManager;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Tests against the service as it runs on a random port, over MariaDB; users go into the users tables
 * through the application's own beans, and sign in with the form login.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public abstract class RunningServiceTest {
    protected static final String PASSWORD = "secret";

    @Autowired
    protected TestRestTemplate restTemplate;

    @Autowired
    private UserDetailsService userDetailsService;

    @Autowired
    private PasswordEncoder passwordEncoder;

    protected String createUser(String... roles) {
        String username = "user" + System.nanoTime();
        ((UserDetailsManager) userDetailsService).createUser(
                User.withUsername(username).password(passwordEncoder.encode(PASSWORD)).roles(roles).build());
        return username;
    }

    protected ResponseEntity<String> signIn(String username, String password) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("username", username);
        form.add("password", password);
        // the login page hands out the CSRF token that the form sends back
        return restTemplate.postForEntity("/login", new HttpEntity<>(form, cookiesOf(restTemplate.getForEntity("/login", String.class))),
                String.class);
    }

    /**
     * The cookies that a response set, as a browser sends them back (the last of a name wins), with the CSRF
     * token that the front end copies from its cookie into a header.
     */
    protected HttpHeaders cookiesOf(ResponseEntity<?> response) {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String cookie : response.getHeaders().get(HttpHeaders.SET_COOKIE)) {
            String[] pair = cookie.split(";")[0].split("=", 2);
            cookies.put(pair[0], pair[1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.COOKIE, cookies.entrySet().stream()
                .map(cookie -> cookie.getKey() + "=" + cookie.getValue()).collect(Collectors.joining("; ")));
        if (cookies.containsKey("XSRF-TOKEN")) {
            headers.set("X-XSRF-TOKEN", cookies.get("XSRF-TOKEN"));
        }
        return headers;
    }

    protected HttpHeaders signedIn(String... roles) {
        return cookiesOf(signIn(createUser(roles), PASSWORD));
    }
}
