/*
 * Stand-in for the closed after-call SDK's data binding mapper (com.calldorado.android): the SDK
 * brings no layouts here, so it is a mapper that merges none and finds no binding.
 */
package com.calldorado.android;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
