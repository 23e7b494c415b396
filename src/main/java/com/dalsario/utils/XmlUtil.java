/*
 * Converts objects to and from the flat XML used by WeChat Pay. Each non-null field becomes an
 * element named after the field, with its value in CDATA.
 */
package com.dalsario.utils;

import cn.hutool.core.bean.BeanUtil;

import java.util.Map;

/**
 * 微信支付 XML 与对象互转: the XML elements are named as the fields
 */
public class XmlUtil {

    public static <T> String beanToXml(T bean, Class<T> clazz) {
        StringBuilder xml = new StringBuilder("<xml>");
        // With underline conversion off, field names are used as written, so snake_case fields
        // such as mch_appid map directly; null fields are left out.
        for (Map.Entry<String, Object> field : BeanUtil.beanToMap(clazz.cast(bean), false, true).entrySet()) {
            // CDATA wraps each value, so characters such as & or < pass without escaping.
            xml.append('<').append(field.getKey()).append("><![CDATA[").append(field.getValue())
                    .append("]]></").append(field.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    public static <T> T xmlToBean(String xml, Class<T> clazz) {
        // Hutool parses the XML into a map of element names to values, and the bean is filled from
        // the keys that match its fields.
        return BeanUtil.toBean(cn.hutool.core.util.XmlUtil.xmlToMap(xml), clazz);
    }
}
