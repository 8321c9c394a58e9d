package com.cyvolio.emoticon.mall;

import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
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
        return restTemplate.postForEntity("/login", form, String.class);
    }

    /**
     * The cookies that a response set, as a browser sends them back.
     */
    protected HttpHeaders cookiesOf(ResponseEntity<?> response) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.COOKIE, response.getHeaders().get(HttpHeaders.SET_COOKIE).stream()
                .map(cookie -> cookie.split(";")[0]).collect(Collectors.joining("; ")));
        return headers;
    }

    protected HttpHeaders signedIn(String... roles) {
        return cookiesOf(signIn(createUser(roles), PASSWORD));
    }
}
