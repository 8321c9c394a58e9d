/*
 * Configures Spring Security: users and roles load through JDBC, passwords are checked with
 * bcrypt, and login, logout and access denial answer with status codes rather than page redirects.
 * A CORS filter with the highest precedence lets the listed origins call with cookies. On login
 * the success handler writes the username into a second, script-readable cookie, and logout
 * deletes that cookie by the same userCookieName.
 */
package com.cyvolio.emoticon.mall.config;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.security.Http401AuthenticationEntryPoint;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.provisioning.JdbcUserDetailsManager;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.security.web.authentication.logout.HttpStatusReturningLogoutSuccessHandler;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.session.web.http.CookieSerializer;
import org.springframework.session.web.http.DefaultCookieSerializer;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

@Configuration
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {
    @Value("${spring.session.cookie.session-name:emoticon_session}")
    private String sessionCookieName;
    @Value("${spring.session.cookie.user-name:emoticon_username}")
    private String userCookieName;
    /**
     * Spring splits a comma-separated property value into this array.
     */
    @Value("${cors.allowed-origins:}")
    private String[] allowedOrigins;

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Strength 8 means 2^8 = 256 bcrypt key-expansion rounds per hash, so stored passwords
        // must already be bcrypt hashes for logins to match.
        return new BCryptPasswordEncoder(8);
    }

    @Bean
    public UserDetailsService userDetailsService(DataSource datasource) {
        // Uses the manager's default SQL, so the data source must hold the standard users and
        // authorities tables.
        JdbcUserDetailsManager userDetailsService = new JdbcUserDetailsManager();
        userDetailsService.setDataSource(datasource);
        return userDetailsService;
    }

    @Autowired
    public void configureGlobal(AuthenticationManagerBuilder auth,
            UserDetailsService userDetailsService) throws Exception {
        // Spring calls this autowired method with the global builder, so form logins are checked
        // against the JDBC users with bcrypt.
        auth.userDetailsService(userDetailsService).passwordEncoder(passwordEncoder());
    }
    /**
     * 过滤Cross-Origin（跨站点访问）
     */
    @Bean
    @Order(Ordered.HIGHEST_PRECEDENCE)
    public CorsFilter corsFilter() {
        // HIGHEST_PRECEDENCE puts this filter ahead of Spring Security, so it answers preflight
        // requests itself; http.cors() also picks up this bean by its name.
        final UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        final CorsConfiguration config = new CorsConfiguration();
        config.setAllowCredentials(true); // 允许cookies跨域
        // With credentials allowed, browsers reject a wildcard origin, so each calling origin must
        // be listed in the property.
        config.setAllowedOrigins(Arrays.asList(allowedOrigins));// #允许向该服务器提交请求的URI，取自 cors.allowed-origins
        config.addAllowedHeader("*");// #允许访问的头信息,*表示全部
        config.addAllowedMethod("*");// 允许提交请求的方法，*表示全部允许
        source.registerCorsConfiguration("/**", config); // CORS 配置对所有接口都有效
        return new CorsFilter(source);
    }

    @Bean
    @ConfigurationProperties(prefix = "spring.session.cookie.serializer")
    public CookieSerializer cookieSerializer() {
        final DefaultCookieSerializer serializer = new DefaultCookieSerializer();
        // Properties under the serializer prefix are bound after this method returns, and the same
        // prefix binds onto both serializers, so a cookie name set there would replace the name
        // set here.
        serializer.setCookieName(sessionCookieName);
        return serializer;
    }

    @Bean
    @ConfigurationProperties(prefix = "spring.session.cookie.serializer")
    public CookieSerializer userCookieSerializer() {
        final DefaultCookieSerializer serializer = new DefaultCookieSerializer();
        serializer.setCookieName(userCookieName);
        // Not HttpOnly, so page scripts can read the logged-in username.
        serializer.setUseHttpOnlyCookie(false);
        return serializer;
    }

    @Bean
    public AuthenticationSuccessHandler successHandler() {
        return new SavedRequestAwareAuthenticationSuccessHandler() {
            @Override
            public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
                    Authentication authentication)throws ServletException, IOException {
                // Writes only the username cookie and never calls the parent, so no redirect
                // follows login. The call goes through the configuration class, which returns the
                // container's serializer bean.
                userCookieSerializer().writeCookieValue(new CookieSerializer.CookieValue(request, response, authentication.getName()));
            }
        };
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Matchers are tried in order and the first match wins: /admin/actuator/x needs ADMIN,
        // /admin/x needs USER, / and /api/x are open, and anything else needs a login. hasRole
        // adds the ROLE_ prefix, so stored authorities must read ROLE_ADMIN or ROLE_USER.
        http.cors().and().csrf().csrfTokenRepository(CookieCsrfTokenRepository.withHttpOnlyFalse()).and()
            .authorizeRequests()
            .antMatchers("/", "/api/**").permitAll()
            .antMatchers("/admin/actuator/**", "/admin/management/**").hasRole("ADMIN")
    	    .antMatchers("/admin/**").hasRole("USER")
    	    .anyRequest().authenticated()
    	    .and()
    	    .formLogin()
    	    .successHandler(successHandler())
    	    .failureHandler(new SimpleUrlAuthenticationFailureHandler())
    	    .permitAll()
    	    .and()
    	    .logout()
    	    .deleteCookies(userCookieName)
    	    .logoutSuccessHandler(new HttpStatusReturningLogoutSuccessHandler())
    	    .permitAll().and().exceptionHandling().authenticationEntryPoint(new Http401AuthenticationEntryPoint("Login"));
    }
}
