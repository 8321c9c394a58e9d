/*
 * Starts the Spring Boot application, with JPA auditing switched on so entities get their
 * last-modified dates filled in when saved.
 */
package com.cyvolio.emoticon.mall;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;

@SpringBootApplication
@EnableJpaAuditing
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
