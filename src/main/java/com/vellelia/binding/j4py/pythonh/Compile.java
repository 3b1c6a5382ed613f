package com.vellelia.binding.j4py.pythonh;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public interface Compile {

    /* mode for PyCompile_*
     */
    int Py_single_input = 256;
    int Py_file_input = 257;
    int Py_eval_input = 258;
    int Py_func_type_input = 345;

    /* Clients can supply a structure that will hold the compiler
       flags.
    */

    /**
     * typedef struct {
     *      int cf_flags;
     *      int cf_feature_version;
     * } PyCompilerFlags;
     */

    class PyCompilerFlags extends Structure implements Structure.ByReference {
        /**
         * ByReference makes JNA pass this as a pointer, as the flags parameters expect.
         */
        public int cf_flags;
        public int cf_feature_version;

        /**
         * JNA lays out fields in this order, which must match the C struct.
         */
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("cf_flags", "cf_feature_version");
        }
    }
}
