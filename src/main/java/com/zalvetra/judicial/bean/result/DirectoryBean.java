package com.zalvetra.judicial.bean.result;

/**
 * Only a field type of HomeFragment; it holds nothing.
 */
public class DirectoryBean {
}
