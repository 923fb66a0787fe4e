/*
 * Registers a JAXB converter, which turns @XmlRootElement-annotated objects into XML and back, on
 * a new RequestMappingHandlerAdapter and also exposes that converter as its own bean.
 */
package com.obvitor.pmix.outbound.config;

import java.util.LinkedList;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.xml.Jaxb2RootElementHttpMessageConverter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

public class MessageConvertConfig {

    @Bean
    public RequestMappingHandlerAdapter requestMappingHandlerAdapter(){
        RequestMappingHandlerAdapter requestMappingHandlerAdapter = new RequestMappingHandlerAdapter();
        List<HttpMessageConverter<?>> messageConverters = requestMappingHandlerAdapter.getMessageConverters();
        if(messageConverters==null){
            messageConverters = new LinkedList<>();
        }
        // The converter is appended after whatever converters the adapter already lists, so the
        // earlier ones are tried first.
        messageConverters.add(jaxb2RootElementHttpMessageConverter());
        return requestMappingHandlerAdapter;
    }

    @Bean
    public Jaxb2RootElementHttpMessageConverter jaxb2RootElementHttpMessageConverter(){
        return new Jaxb2RootElementHttpMessageConverter();
    }
}
