package com.calnelor.xplat.epcp.sdk.business.validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * 用于表述校验后的数据类型
 * @param <E> 错误或者警告的数据类型
 */
public interface XValidation<E> {

    /**
     * Returns {@code true} if this {@code Validation} is a {@code Valid} value, {@code false} otherwise.
     *
     * @return {@code true} if this {@code Validation} is a {@code Valid} value, {@code false} otherwise
     */
    boolean isValid();


    /**
     * Returns {@code true} if this {@code Validation} is an {@code Invalid} value, {@code false} otherwise.
     *
     * @return {@code true} if this {@code Validation} is an {@code Invalid} value, {@code false} otherwise
     */
    boolean isInvalid();

    List<E> getErrors();

    /**
     * A string used for {@link Object#toString()}.
     *
     * @return a string
     */
    String stringPrefix();


    /**
     * Both valid gives a new Valid. If only one side is invalid, the result wraps that side's
     * error list itself, not a copy. If both are invalid, a new list holds the argument's errors
     * first, then this one's, e.g. [a] ap [b] gives [b, a]. A null argument throws
     * NullPointerException.
     */
    default XValidation<E> ap(XValidation<E> validation) {
        Objects.requireNonNull(validation, "validation is null");
        if (this.isValid()) {
            if (validation.isValid()) {
                return valid();
            } else {
                List<E> errors = validation.getErrors();
                return invalid(errors);
            }
        } else {
            if (validation.isValid()) {
                List<E> errors = getErrors();
                return invalid(errors);
            } else {
                List<E> errors = validation.getErrors();
                List<E> myErrors = getErrors();
                List<E> lists = new ArrayList<>(errors);
                lists.addAll(myErrors);
                return invalid(lists);
            }
        }
    }

    /**
     * Reduces many {@code Validation's} into a single {@code Validation}.
     *
     * @param validationArrays an array of Validation instances
     * @param <E>        error type
     * @return a Builder that aggregates the given validations
     */
    static <E> Builder<E> combine(XValidation<E>... validationArrays) {
        return new Builder<>(validationArrays);
    }

    static <E> Builder<E> combine(List<XValidation> validationArrays) {
        // A null list is treated as empty, so agg then returns a Valid.
        return new Builder<>(Optional.ofNullable(validationArrays).orElseGet(Collections::emptyList).toArray(new XValidation[0]));

    }



    /**
     * Creates an {@code Invalid} instance of {@code Validation} containing the given {@code error} value.
     *
     * @param error the errors, must not be {@code null}
     * @param <E>   error type
     * @return a new {@code Invalid} instance
     */
    static <E> XValidation<E> invalid(List<E> error) {
        // The list is stored without copying, so later changes to it show in the result.
        Objects.requireNonNull(error, "error is null");
        return new Invalid<>(error);
    }

    /**
     * Creates an {@code Invalid} instance of {@code Validation} containing the given {@code error} value.
     *
     * @param error a possible error, must not be {@code null}
     * @param <E>   error type
     * @return a new {@code Invalid} instance
     */
    static <E> XValidation<E> invalid(E error) {
        Objects.requireNonNull(error, "error is null");
        // Wraps the single error in an immutable one-element list.
        return new Invalid<>(Collections.singletonList(error));
    }

    /**
     * Creates a {@code Valid} instance of {@code Validation}
     *
     * @param <E> error type
     * @return a new {@code Valid} instance
     */
    static <E> XValidation<E> valid() {
        return new Valid<>();
    }

    /**
     * Builds a Valid. The list is not kept, and getErrors still returns null.
     */
    static <E> XValidation<E> validList() {
        return new Valid<>(new LinkedList<>());
    }

    final class Builder<E> {

        private XValidation<E>[] validationArray;

        private Builder(XValidation<E>... validationArray) {
            this.validationArray = validationArray;
        }

        public XValidation<E> agg() {
            // Starts from a Valid and folds left with ap, so later entries' errors come first,
            // e.g. [a], [b], [c] gives [c, b, a]. No entries gives a Valid; a null entry throws
            // NullPointerException.
            return Stream.of(validationArray).reduce(validList(), XValidation::ap);
        }
    }

    /**
     * A {@code Valid}
     *
     * @param <E> error type
     */
    final class Valid<E> implements XValidation<E>, Serializable {

        public Valid(List<E> errors) {

        }
        public Valid() {
        }

        /**
         * A Valid has no error list, so check isValid before reading errors.
         */
        @Override
        public List<E> getErrors() {
            return null;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isInvalid() {
            return false;
        }

        @Override
        public String stringPrefix() {
            return "Valid";
        }
    }

    /**
     * An {@code Invalid},
     *
     * @param <E> error type
     */
    final class Invalid<E> implements XValidation<E>, Serializable {

        private static final long serialVersionUID = 1L;

        private final List<E> error;

        private Invalid(List<E> error) {
            this.error = error;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean isInvalid() {
            return true;
        }

        @Override
        public List<E> getErrors() {
            return error;
        }


        @Override
        public boolean equals(Object obj) {
            // Equality and hash depend only on the error list.
            return (obj == this) || (obj instanceof Invalid && Objects.equals(error, ((Invalid<?>) obj).error));
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(error);
        }

        @Override
        public String stringPrefix() {
            return "Invalid";
        }

        @Override
        public String toString() {
            return stringPrefix() + "(" + (error) + ")";
        }
    }


}
