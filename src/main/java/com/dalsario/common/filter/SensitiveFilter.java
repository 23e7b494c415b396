package com.dalsario.common.filter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * 敏感词过滤器: the words of sensitive-words.txt (one a line) are masked with '*'
 */
@Component
public class SensitiveFilter {

    private final List<String> words;

    /**
     * The list is read once at startup. If sensitive-words.txt is missing from the classpath, the
     * constructor throws IOException and the bean does not start.
     */
    public SensitiveFilter() throws IOException {
        try (InputStream in = new ClassPathResource("sensitive-words.txt").getInputStream()) {
            // \R splits on any line break, so CRLF files work too. Blank lines are dropped.
            words = Arrays.stream(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R"))
                    .map(String::trim).filter(StringUtils::isNotEmpty)
                    // longer words first, so a word is masked whole before a shorter one inside it
                    .sorted(Comparator.comparingInt(String::length).reversed())
                    .collect(Collectors.toList());
        }
    }

    public String replaceSensitiveWord(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        // A mask keeps the word's length, e.g. a four-character word becomes ****, so the text
        // length never changes.
        for (String word : words) {
            text = text.replace(word, StringUtils.repeat('*', word.length()));
        }
        return text;
    }
}
