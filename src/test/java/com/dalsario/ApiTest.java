package com.dalsario;

import com.dalsario.common.service.AppTokenService;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.service.UserService;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Base of the API tests: the whole program, on a random port, against the database dalsario_test;
 * each test's rows are rolled back.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ActiveProfiles("test")
@Transactional
public abstract class ApiTest {

    /**
     * MockMvc runs requests in the test's own thread, so their writes join the test transaction
     * and roll back. Calls through the random port would not.
     */
    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected AppTokenService appTokenService;

    @Autowired
    protected UserService userService;

    /** Answers the JSON body of a GET with the given parameters (name, value, ...; null values left out). */
    protected String get(String url, Object... params) throws Exception {
        return call(withParams(MockMvcRequestBuilders.get(url), params));
    }

    /** Answers the JSON body of a POST with the given parameters (name, value, ...). */
    protected String post(String url, Object... params) throws Exception {
        return call(withParams(MockMvcRequestBuilders.post(url), params));
    }

    /** Answers the JSON body of a GET signed in as the given user. */
    protected String appGet(long userId, String url, Object... params) throws Exception {
        // A fresh token is created for the user on every call and sent in the "token" header.
        return call(withParams(MockMvcRequestBuilders.get(url), params).header("token", appTokenService.createToken(userId)));
    }

    /** Answers the JSON body of a POST with the given parameters signed in as the given user. */
    protected String appPost(long userId, String url, Object... params) throws Exception {
        return call(withParams(MockMvcRequestBuilders.post(url), params).header("token", appTokenService.createToken(userId)));
    }

    /** A new enabled user with the given name; answers the user id. */
    protected long user(String name) {
        // The status is set so the new user counts as enabled.
        AppUser user = new AppUser().setUserName(name).setStatus(true);
        userService.save(user);
        // save fills in the generated id. The row vanishes with the test's rollback.
        return user.getUserId();
    }

    /** Answers the JSON body of a POST of a JSON body signed in as the given user. */
    protected String appPostJson(long userId, String url, String json) throws Exception {
        return call(MockMvcRequestBuilders.post(url).header("token", appTokenService.createToken(userId))
                .contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /** Answers the JSON body of a POST of a JSON body. */
    protected String postJson(String url, String json) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    protected String call(MockHttpServletRequestBuilder request) throws Exception {
        // Any status other than 200 fails the test. The body is decoded as UTF-8, not the mock
        // response's default charset.
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected static <T> T read(String json, String path) {
        // The result is cast to whatever type the caller expects, so a wrong type shows up as a
        // ClassCastException there.
        return JsonPath.read(json, path);
    }

    private static MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder request, Object... params) {
        // params must come as name, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            // Null values are skipped so optional parameters can be passed uniformly.
            if (params[i + 1] != null) {
                request.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        return request;
    }
}
