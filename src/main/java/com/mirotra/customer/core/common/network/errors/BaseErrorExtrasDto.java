package com.mirotra.customer.core.common.network.errors;

/**
 * Base of the "errorExtras" object of an error entry; ErrorExtrasDeserializer picks the subclass
 * from the fields the object carries.
 */
public class BaseErrorExtrasDto {
}
