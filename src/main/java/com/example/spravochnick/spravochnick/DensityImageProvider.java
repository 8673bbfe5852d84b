package com.example.spravochnick.spravochnick;

/**
 * Supplies base64-encoded PNG images and their accompanying encoded data per screen density.
 */
public class DensityImageProvider extends EncodedImageSource {
    /**
     * Each header string pairs with the image of the same density. Replacing one without the other
     * puts lookupBitmapData and lookupByteData out of step for that density.
     */
    private String mdpiHeader =
            "AQICCSAAAAAoAAAABgAAAAYAAAAGAAAABgAAADAAAAAIAAAAEwAAAAkAAAAUAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    /**
     * The strings are returned exactly as stored. This class does no decoding or validation of
     * them.
     */
    private String mdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAABwAAAAcCAYAAAByDd+UAAAABHNCSVQICAgIfAhkiAAAAWFJREFUSIntlt1SgzAQRg8Uamvtj/X937EWQVOoeJFdEiJ1IB29cNiZDCFk9mQD4fvgjyO5MbYAMiCX/pRogBq4Sv9HYAo8AlvgAVhGAi+AAQqgAlp9mAWwPXAAdgK+B1jJok/AWaEKTIAN8AwcBapVxgA/sNXl3ljpAzNsVTuBvmCrXdPfhTFR46rTeyOt0WS5TNhgKzsIdBsJPEvf39osBC6lrbDvby8LmBprub4LWPNmYD+URG78luP2PybygXwdEIbP4z2RBNduPA1n/nbMwBk4A/8/sA0HUhlssJZAbYG22KgHcl6BVtXi4jWDlRSVmBh5KrBqYby8tZ9MRbKSySqelcwZ+3NvcQL8ivM0BtkxBTYeSGXJ4IRzSvgWQ/1Mgd3SLlkLvNGvuMQJ55QK1USVAjvhObcw0QJ4whkoFc4YoBFgCXzqhFtGWFW6swYRQP3Se0djzMqnuoFvZ8+PLw+Xbvy1W9TEAAAAAElFTkSuQmCC";
    private String hdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAACoAAAAqCAYAAADFw8lbAAAABHNCSVQICAgIfAhkiAAAAh1JREFUWIXtme2O2jAQRU8CLLvQvv+TbhPIh/uDmXo869CiTCq1ypUsG7A9hxvbyAP8I2pe7NsAbVDsWcofB3+mg5SjKVGgEzBK0fYi+DPQN+AitQU9bAA6ADegk/YXHSvvtcC7QF6kfaJ09JUlU1OqgHYyfwf00mcRtAE+gG/AVUA/gDPZzS0c7clm6PzdM1B93FcHa12NALWODuTlpXPbz76AHsgOXgRUYa2r0Y9e3fSQuslmD3oSGAX1zr67CddqAu5kNy2kbq5e+hSgRwF5E2DdUFfgu7TPxB5PNwc5CJhdswVoS3kEqbtnSmcjQWcBgoeL1l17FDZAWgLVTt7htWvTSo/BGqAtDZBaM+iwUFozIFo+butqbf96jPo7TuX1FoBWNs5SO2y9ba4dNFo7aLR20GjtoNHaQaO1g0ZrB42WBU2unfi78vGSrRVUE1aTq217C+n8Pq6NX4Dau7RNWg1Seh43xkglmfMmMcaFUtzrZ/ehAmriSvvdyTfDtZCjzP+DbEQNOFlQqGfWTqbPSE5ARIEOAvpJTo5Z4EkHWNAaoGZF9Nvbu/ZaUE04qKufUlvgsQY6kh+zT1gNFfgIUE089AKqsApcdRQZYFOLOpm6Ge2oXWoKqLDF5vWgiZyXtBNtnci9S9yOvLkKLQVseKRbbLoxOjXuj0F19U7lx+Z3zmjCzP/ZEO2owk5LA14J2JJzQmtBZ1f+H/0EjPflHDnHbQYAAAAASUVORK5CYII=";
    private String hdpiHeader = "AQICCSAAAAAoAAAACQAAAAoAAAAKAAAACQAAADAAAAANAAAAHQAAAA0AAAAdAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xhdpiHeader = "AQICCSAAAAAoAAAADAAAAA0AAAANAAAADAAAADAAAAARAAAAJgAAABIAAAAnAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xhdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAABHNCSVQICAgIfAhkiAAAAvlJREFUaIHtmuGSojAQhBtO3d17/4cVFNkfpE0zTBT2TNzU0VVT4CoyXzoE1hlgV91qfnhMK/HnpRktNYS4ARhDrNZaQIJ40W454Q9EuMHEFStg1wAeAJwAfIR9BeN+TlmwAcAFQB9ieHTw4cF7DYAjJrDPsD3iPQ7a6BEHu8ME7CoF2CCCfcr+Cf40zaURy+l5wXKgz5hAF0oBngB8hVBIz8XSDqp7ev4bHCc9wAPm7lnIkzlBbge5yFxDpOB0MZrBqFrMrzkCWkh1saSD6p6FY5whq6sF5KKiQbC/SLuYS3SQtwUObAqOLt+nqgI24fUR8bagTup0pYsHlHGQSafg+H4fPpME1OvqiCWsOkkXSwF2WMLRMbvwNAjTVAG9pxW9yXNlJSRdLAFI94AIR8fsgkeXB2AOaJ9ObNBRnbq54ZgX4VL3wSQgE+T0TI2GOkrQEnAUB/jg5OiZcs9NAVvzYW+/tV9QUB6Ubu3fAMwTbbB8+G7M3+22tFJ52Dzv773DiVdp1SDXDLhKO2Dt2gFr1w5Yu3bA2rUD1q4dsHbtgLVrB6xdO2Dt2gFr1w5Yu3bA2rUD1q4dsHbtgLVrB6xdO2Dt2v9eBDlwwmbN1Y7AJSk1OhVtGaNhyNQYXvIkOSrSsK3LCGtOP0VsyHNmuNuqtM0s3ZvwrXWp4A41N35TAV0dPKG03U2LOZP5+NqTVvH2Ln5GhWjbsuZzW1Tbr6aiCJDu73NWV4mBAD2OuDkD7GIxjDeAH8kUNkj3pk0c1hn8B2jCt0HrLuQkAAAAASUVORK5CYII=";
    private String xxhdpiHeader = "AQICCSAAAAAoAAAAEwAAABQAAAAUAAAAEwAAADAAAAAaAAAAOQAAABsAAAA6AAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xxhdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAAFQAAABUCAYAAAAcaxDBAAAABHNCSVQICAgIfAhkiAAABLhJREFUeJztnOty4jAMhRXKdt//dcsl+6OIKCeSbBO1ETs6Mx4oJTT+cqQ4pBJRqZRZ05t//iuaf/LDoyc8wTg9RibdxZgpGPBeoBo8HNlcejfGDOMlvTrZiYg+HsMCKUcWzbQGeCeiG7x+I6Lr4/mwzi9sc3psdyaiP7SGyqDRsZlkOZTHlb7ncKEFdrdGgX7QApJHy6nvEvLsTjmfCw26tRfoRGtXynGmNtAsUGVoy9C/0QL0Qts5sFub6gE60RYijlYuzSI+4VjuvJI9h6/H7121gLIzPx/DAmq5lHNpJrVypxdh7GZTLaAftAangT2Lx3cMeQlUC/cJtuVHVR5QPpsjTMupXi7NIoQic6d3QsVUcSHj7G8B5VDXwHlQGSgvnfgxi7QcquVODHPL0RtZQDHUZWgzVPnouTR7yGu5swVTjpU0oBjqCNNLAby0yh7yXu60whxdzUusVeh7QHkR3wr9HpdmEkLBKz0i35m83fUxmkB5qcNXDBZQfl2DKq82soQ7S8udrZwpIWoH4CkEan1rJOFarv1LukszA5WhTmQ780wLTIy+1bq0F2jLsfIk9UnrXJoNKC/OpTuJ1sspdKV2sSJ/fob9CFDLrd6SKiNQ+SWIFuZaaHvDBWodhRHXMtBsa1AW7zeGueXIFszVHCXQXog9juXP/dH7NzvEFy49jmxxWQGVSxq5YevrOA+uPPJZNdP4XQdvPIVAGZaWeK2f3SSdXCNzw3tn+Pz5gVLyphsK72jK1/E97yScU+u5x2gDtLRoxBimQ0s7VUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDVUCDpQG1/p27pwVPeB+kX9QMz1sc1G1PyhuxFY98rfWcP/hd/i0c54DzxpZE1ryfQqBeGXNPqbNa8pxQXFghmxBoc+yds1r4NQLMKuKX5X5Zy2s4erjW80pL0ZeE24KtGggr6UaPDlbpXsQOc2minMTRwjYXDJShvhKVbnl3r0MlRFnKh91jZCFYBskw58YDX7TARcf2RKkLFItI5cYyLGSp8xdtQ/xG62rkjA5loDikY6/km2oIqFXqrLXiYZjy/VrbiaOFc2KA6FINLjpWXVppHR0QIjrSangi/5hWY360rI44GkgNrJUGVmoB9ZpDYc6U22EbiQxAiezViYSn5VTLsV0OncluB4FAcSexVBrBHy0NqOZSKwXIMQzUK2fWwpx30C1/Plhe2EsntoCySzeyGmHxOs0rZdYuVa0DkUVelzDrrG+dqIZatRGtoXo5U4ZOq7vh0Wq1utQASrfyezYnI5YHVIa+lTO13Kl1fMgAlB3lXfFpJyMM/13tLmdaLicnY2e83JndobK7LV6OWuHuqqfD7Z2+j1Kr9+Y7Ah3JpWbelOrtwcxQ8SpBW3e6PTkOVguolkv5jN71rdlIl3AOf20HvCVWxrN8T9fF4Q7hRK8750RLf7ueNj1Z1PuV5JArpfaEIrbd+R9yqHTvS4qcaKvv09HSLkTu8Ppu/eREmz2OflmzeHznu7Ol0g79A0HYQEVoPDUnAAAAAElFTkSuQmCC";

    /**
     * Density names are matched exactly and case-sensitively, so "MDPI" or "ldpi" returns null. A
     * null density throws NullPointerException, because equals is called on the argument.
     */
    @Override
    public final String lookupBitmapData(String density) {
        if (density.equals("mdpi")) {
            return mdpiImage;
        } else if (density.equals("hdpi")) {
            return hdpiImage;
        } else if (density.equals("xhdpi")) {
            return xhdpiImage;
        } else if (density.equals("xxhdpi")) {
            return xxhdpiImage;
        }

        // no image for any other density
        return null;
    }

    /**
     * This mirrors lookupBitmapData branch for branch. Both methods must list the same densities
     * so that a density with an image also has byte data, and one without an image has none.
     */
    @Override
    public final String lookupByteData(String density) {
        if (density.equals("mdpi")) {
            return mdpiHeader;
        } else if (density.equals("hdpi")) {
            return hdpiHeader;
        } else if (density.equals("xhdpi")) {
            return xhdpiHeader;
        } else if (density.equals("xxhdpi")) {
            return xxhdpiHeader;
        }

        // no data for any other density
        return null;
    }

}
