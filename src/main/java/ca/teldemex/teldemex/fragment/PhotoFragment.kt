/*
 * Shows one photo passed in the fragment arguments, either as a File or as a URL string, by
 * loading it with Glide into the binding's image view. The binding exists only between
 * onCreateView and onDestroyView, so view access is valid only in that span.
 */
package ca.teldemex.teldemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ca.teldemex.teldemex.databinding.FragmentPhotoBinding

import com.bumptech.glide.Glide

import java.io.File

class PhotoFragment : BaseFragment() {

    private var _binding: FragmentPhotoBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments show nothing. A value of the wrong type fails the safe cast and is
        // skipped without error.
        arguments?.let {
            if (it.containsKey("extra_photo_file")) {
                (it.getSerializable("extra_photo_file") as? File)?.let { file ->
                    context?.let { ctx ->
                        Glide.with(ctx)
                            .load(file)
                            .into(binding.optionPhotoImage)
                    }
                }
            }
            // When both keys are present, the URL load starts second on the same view, so it
            // replaces the file load.
            if (it.containsKey("extra_photo_url")) {
                (it.getSerializable("extra_photo_url") as? String)?.let { url ->
                    context?.let { ctx ->
                        Glide.with(ctx)
                            .load(url)
                            .into(binding.optionPhotoImage)
                    }
                }
            }
        }
    }
}
