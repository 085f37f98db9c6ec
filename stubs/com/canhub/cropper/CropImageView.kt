// Stand-in for CanHub Image Cropper 3.x CropImageView option enums.
package com.canhub.cropper

class CropImageView {
    enum class Guidelines { OFF, ON_TOUCH }

    enum class CropShape { OVAL }

    enum class RequestSizeOptions { RESIZE_INSIDE }
}
